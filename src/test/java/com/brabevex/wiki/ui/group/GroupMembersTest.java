/*
 * Covers the group details screen of CIActivity, opened as CiMasterFragment.onEdit does, with the
 * group under "group_object". Groups and members are made directly through backend requests, and
 * the owner logs in last so the screen runs as that user. The tests then remove a member, add one
 * through search, page through members and rename the group. RecyclerViews are measured and laid
 * out by hand so that getChildAt returns bound rows.
 */
package com.brabevex.wiki.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.ui.challenge2.CIActivity;
import com.brabevex.wiki.util.ApiEndpoint;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void listsTheMembersAndRemovesOne() throws Exception {
		// The future member signs up before the owner; the owner's later login makes the owner the
		// one who creates the group.
		UserBase member = TestSupport.signUpAndLogIn("members-friend@example.org");
		TestSupport.signUpAndLogIn("members-me@example.org");
		BaseHttpResponse<Group, Void> created = JsonUtils.fromJson(TestSupport.request(ApiEndpoint.GROUP_CREATE, "me", "Chess"),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class));
		Group group = created.getData();
		TestSupport.request(ApiEndpoint.GROUP_ADD, "me", group.getId(), member.getId());
		// As CiMasterFragment.onEdit opens a group.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.GROUP_DETAILS)
				.putExtra("group_object", group);
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();

		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// One row: the added member.
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
		// Gives the list a size so its rows are created and getChildAt(0) is not null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// The row's button removes the member once the dialog's positive button confirms it.
		list.getChildAt(0).findViewById(R.id.invite_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// members() re-reads the group's first page from the backend; the wait ends once the
		// member's address is gone from it.
		TestSupport.waitUntil(() -> !members(group).contains("members-friend@example.org"));
	}

	@Test
	public void addsAPersonFromTheSearchAsTheirChip() throws Exception {
		TestSupport.signUpAndLogIn("members-added@example.org");
		TestSupport.signUpAndLogIn("members-adder@example.org");
		BaseHttpResponse<Group, Void> created = JsonUtils.fromJson(TestSupport.request(ApiEndpoint.GROUP_CREATE, "me", "Nile fans"),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.GROUP_DETAILS).putExtra("group_object", created.getData());
		CIActivity details = Robolectric.buildActivity(CIActivity.class, intent).setup().get();
		// The fab starts the add-members activity; its intent is taken from the shadow and built
		// into a real activity.
		details.findViewById(R.id.fab).performClick(); // the add-members screen
		View adding = Robolectric.buildActivity(BaseHeaderActivity.class, shadowOf(details).getNextStartedActivity()).setup().get()
				.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container).getView();
		((EditText) adding.findViewById(R.id.searchET)).setText("Ann");
		RecyclerView found = adding.findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> found.getAdapter().getItemCount() > 0);
		found.measure(0, 0);
		found.layout(0, 0, 480, 800);
		// Picking the first result adds that person as a chip.
		found.getChildAt(0).performClick();
		ViewGroup chips = adding.findViewById(R.id.tagsLayout);
		TestSupport.waitUntil(() -> chips.getChildCount() == 1);
		// The signed-up users are named Ann Lee, as this assertion expects.
		assertEquals("Ann Lee", ((TextView) chips.getChildAt(0)).getText().toString());
	}

	@Test
	public void pullingAtTheEndLoadsTheNextPageOfMembers() throws Exception {
		List<Long> members = new ArrayList<>();
		// Eleven members, one more than the first page holds, as the waits below show: 10, then
		// 11.
		for (int i = 0; i < 11; i++)
			members.add(TestSupport.signUpAndLogIn("members-page" + i + "@example.org").getId());
		TestSupport.signUpAndLogIn("members-pager@example.org");
		BaseHttpResponse<Group, Void> created = JsonUtils.fromJson(TestSupport.request(ApiEndpoint.GROUP_CREATE, "me", "Choir"),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class));
		for (long member : members)
			TestSupport.request(ApiEndpoint.GROUP_ADD, "me", created.getData().getId(), member);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.GROUP_DETAILS).putExtra("group_object", created.getData());
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();

		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// The first page shows ten members.
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
		((SwipyRefreshLayout) activity.findViewById(R.id.swipyrefreshlayout)).pull(SwipyRefreshLayoutDirection.BOTTOM);
		// Pulling from the bottom loads page two, which adds the eleventh member.
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 11);
	}

	@Test
	public void editsTheGroupsNameFromItsPen() throws Exception {
		TestSupport.signUpAndLogIn("members-edit@example.org");
		BaseHttpResponse<Group, Void> created = JsonUtils.fromJson(TestSupport.request(ApiEndpoint.GROUP_CREATE, "me", "Chess"),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.GROUP_DETAILS)
				.putExtra("group_object", created.getData());
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();

		// The pen opens a name dialog; confirming it renames the group both on screen and on the
		// backend.
		activity.findViewById(R.id.pen_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.nameET)).setText("Go club");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		TextView name = activity.findViewById(R.id.name_TV);
		TestSupport.waitUntil(() -> "Go club".equals(name.getText().toString()));
		assertTrue(TestSupport.request(ApiEndpoint.GROUP_LIST, "me", 1).contains("Go club"));
	}

	/**
	 * Fetches page 1 of the group's members as the logged-in user. The checked exception is
	 * rethrown unchecked so the call fits inside a waitUntil condition.
	 */
	private static String members(Group group) {
		try {
			return TestSupport.request(ApiEndpoint.GROUP_LIST_WOKERS, "me", group.getId(), 1);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Tests the pending-challenges list that BaseHeaderActivity shows in CHALLENGE_LIST mode. It
 * covers rejecting with the trash button, accepting through the loading screen into
 * TakeChallengeActivity, and the pending badge on another screen. challengedBy signs an opponent
 * up, has them start a challenge against the given user, then logs that user back in. pendingList
 * opens the list and lays it out once the expected rows have loaded. pendingOnServer reads the
 * server's pending status for use inside waits.
 */
package com.brabevex.wiki.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChallengeListTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/** The opponent starts a challenge against me on a quiz of their own (server set-up). */
	private static UserBase challengedBy(String email, UserBase me) throws Exception {
		UserBase opp = TestSupport.signUpAndLogIn(email);
		APIManager start = APIManager.build(ApiEndpoint.CHALLENGE_START);
		// Each call creates a new tag with a question, and the quiz id is 100000 plus that tag's
		// id.
		URLUtil.setUrlParam(start, "me", me.getId(), 100000 + ChallengeTestData.tagWithQuestion());
		ChallengeTestData.send(start, "chid");
		// signUpAndLogIn left the opponent logged in, so this switches back to me before the list
		// is opened.
		UserRealmHelper.getInstance().saveWOKerLogin(me, firstTime -> {
		});
		return opp;
	}

	/** The challenge list as the app opens it (pending tab), laid out once the given number of rows has loaded. */
	private static BaseHeaderActivity pendingList(int rows) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_LIST);
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// Waits for an exact count rather than any rows, so layout happens only after every
		// expected row has arrived.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return activity;
	}

	@Test
	public void listsAPendingChallengeAndRejectsIt() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("list-me@example.org");
		challengedBy("list-opp@example.org", me);
		RecyclerView list = pendingList(1).findViewById(R.id.recyclerview);
		assertTrue(TestSupport.request(ApiEndpoint.CHALLENGE_PENDING, "me").contains("Earth"));
		list.getChildAt(0).findViewById(R.id.trash_btn).performClick();

		// Both the local list and the server must drop the rejected challenge, and the server call
		// may finish after the list updates.
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
		TestSupport.waitUntil(() -> pendingOnServer() == 0);
	}

	@Test
	public void acceptingAPendingChallengePlaysItAgainstTheChallenger() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("accept-me@example.org");
		UserBase opp = challengedBy("accept-opp@example.org", me);
		BaseHeaderActivity activity = pendingList(1);
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		list.getChildAt(0).findViewById(R.id.play_btn).performClick();

		// The play button opens the loading screen with the challenger in the w2_obj extra.
		Intent loading = shadowOf(activity).getNextStartedActivity();
		assertEquals(WOKFragment.CHALLENGE_LOADING, loading.getSerializableExtra("wok_fragment_type"));
		assertEquals(opp.getId(), ((TagWOKer) loading.getSerializableExtra("w2_obj")).getId());
		// Robolectric only records started activities, so the loading screen is built by hand to
		// let it start the challenge.
		Robolectric.buildActivity(BaseHeaderActivity.class, loading).setup();
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TakeChallengeActivity.class.getName(), play.getComponent().getClassName());
	}

	@Test
	public void pendingBadgeAfterARejectAndAnAcceptShowsWhatIsLeft() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("badge-me@example.org");
		challengedBy("badge-opp1@example.org", me);
		challengedBy("badge-opp2@example.org", me);
		BaseHeaderActivity activity = pendingList(2);
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// The second row is rejected and the first accepted, which should leave nothing pending.
		list.getChildAt(1).findViewById(R.id.trash_btn).performClick();
		list.getChildAt(0).findViewById(R.id.play_btn).performClick();
		Robolectric.buildActivity(BaseHeaderActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

		// Copies the list's intent but swaps the fragment type, so the screen shows the footer
		// that holds the badge.
		ActivityController<BaseHeaderActivity> home = Robolectric.buildActivity(BaseHeaderActivity.class, // another screen, with the footer
				new Intent(activity.getIntent()).putExtra("wok_fragment_type", WOKFragment.HELP_FAQ)).setup();
		TextView badge = home.get().findViewById(R.id.pending_count_TV);
		// With nothing pending the badge must not be visible, and its text is included in the
		// failure message.
		assertFalse(badge.getText().toString(), badge.getVisibility() == View.VISIBLE);
		challengedBy("badge-opp3@example.org", me);
		home.get().fetchPendingCount(); // as a challenge notification's button does
		// Waits until the new count has been stored locally, since the fetch is asynchronous.
		TestSupport.waitUntil(() -> WOKerDataRealmHelper.getInstance().getUserExtra().getPendingChallenges() != 0);
		// Pausing and resuming makes the screen refresh the badge from the stored count.
		home.pause().resume();
		assertEquals("1", badge.getText().toString());
	}

	/** The status of the server's pending list: 0 (no data) once nothing is pending. */
	private static int pendingOnServer() {
		try {
			return JsonParser.parseString(TestSupport.request(ApiEndpoint.CHALLENGE_PENDING, "me")).getAsJsonObject().getAsJsonObject("head").get("status").getAsInt();
		} catch (Exception e) {
			// Rethrown unchecked, so the helper can be called inside a waitUntil condition without
			// a throws clause.
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Creates a group from the group tab of the CI screen and checks the list, the backend and the
 * confirmation snackbar. The CI activity is built with a quiz parsed from JSON. Clicking the group
 * tab and idling the main looper lets that tab's fragment appear before its add button and dialog
 * are used.
 */
package com.brabevex.wiki.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.ui.challenge2.CIActivity;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void createsAGroupFromTheGroupTab() throws Exception {
		TestSupport.signUpAndLogIn("group-me@example.org");
		NormalQuiz quiz = JsonUtils.fromJson("{\"qzid\":100007,\"qzn\":\"Earth\"}", NormalQuiz.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CI)
				.putExtra("quiz_model", quiz);
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();
		activity.findViewById(R.id.group_btn).performClick();
		// Runs posted work so the group tab's views, including the fab, are attached.
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.fab).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.nameET)).setText("Chess club");
		// Confirming the dialog creates the group with the typed name.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		RecyclerView list = activity.findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
		// Page 1 of the backend's group list must hold the new group.
		assertTrue(TestSupport.request(ApiEndpoint.GROUP_LIST, "me", 1).contains("Chess club"));
		// The snackbar is added to the decor view, so it is searched for there and awaited.
		TestSupport.waitUntil(() -> activity.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
		assertEquals(activity.getString(R.string.group_added_successfully), // not "updated"
				((TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text)).getText().toString());
	}
}

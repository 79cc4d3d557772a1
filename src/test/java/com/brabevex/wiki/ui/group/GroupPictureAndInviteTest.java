/*
 * Drives the group tab of the CI challenge screen under Robolectric against a backend started once
 * for the class, and checks two effects the server can see. One is that a picture picked while
 * creating a group is uploaded through GroupImageUploaderService. The other is that tapping invite
 * on a group row leaves a pending challenge for the group's member. Each test signs up a fresh
 * user, opens CIActivity with a NormalQuiz extra, switches to the group tab and idles the main
 * looper before touching the tab's views. Outcomes are polled with TestSupport.waitUntil because
 * requests are answered asynchronously.
 */
package com.brabevex.wiki.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.service.GroupImageUploaderService;
import com.brabevex.wiki.ui.challenge2.CIActivity;
import com.brabevex.wiki.ui.challenge2.ChallengeFragment;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GroupPictureAndInviteTest {
	/**
	 * Starts the backend once for the class; every sign-up and request in the tests goes to it.
	 */
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void aPictureChosenInTheCreateDialogIsUploadedForTheNewGroup() throws Exception {
		TestSupport.signUpAndLogIn("group-pic@example.org");
		NormalQuiz quiz = JsonUtils.fromJson("{\"qzid\":100007,\"qzn\":\"Earth\"}", NormalQuiz.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CI).putExtra("quiz_model", quiz);
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();
		activity.findViewById(R.id.group_btn).performClick();
		// Runs the work the tab switch posted to the main looper before the fab is looked up and
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.fab).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.nameET)).setText("Photo club");
		// A few bytes written into the activity's cache dir give the chosen picture a real,
		// readable file.
		File picture = new File(activity.getCacheDir(), "group.png");
		Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
		// Delivers the picker result, with request code 2 and the file's URI, straight to each
		// ChallengeFragment; it comes before the positive click so the picture is already chosen
		// when the group is created.
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof ChallengeFragment) // as the gallery picker answers
				f.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Starting the uploader is only recorded by Robolectric, so the test first waits until a
		// started service is queued and then takes its intent.
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GroupImageUploaderService.class.getName(), upload.getComponent().getClassName());
		// The recorded service is not run automatically, so it is built from that intent and given
		// one start command (flags 0, start id 1); the test then waits until the server's group
		// list shows a /cdn/res/ path.
		Robolectric.buildIntentService(GroupImageUploaderService.class, upload).create().startCommand(0, 1);
		TestSupport.waitUntil(() -> groups().contains("/cdn/res/"));
	}

	@Test
	public void invitingAGroupFromTheGroupTabSendsTheQuizToIt() throws Exception {
		// The member signs up first and writes the Mars question; a second user then logs in,
		// creates the group and adds the member by id.
		UserBase member = TestSupport.signUpAndLogIn("group-member@example.org");
		TestSupport.createQuestion("Which planet is red?", "Mars", "Mars", "Venus");
		TestSupport.signUpAndLogIn("group-invite@example.org");
		// The gid comes from the "data" object of the create answer.
		long gid = JsonParser.parseString(TestSupport.request(ApiEndpoint.GROUP_CREATE, "me", "Quiz night")).getAsJsonObject().getAsJsonObject("data").get("gid").getAsLong();
		TestSupport.request(ApiEndpoint.GROUP_ADD, "me", gid, member.getId());
		// The quiz id is 100000 plus the Mars tag id, so a tag id of 7 gives 100007, the same form
		// as the first test's quiz.
		NormalQuiz quiz = JsonUtils.fromJson("{\"qzid\":" + (100000 + TestSupport.tag("Mars").getId()) + ",\"qzn\":\"Mars\"}", NormalQuiz.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CI).putExtra("quiz_model", quiz);
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, intent).setup().get();
		activity.findViewById(R.id.group_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// Waits for exactly one row, the single group this user owns.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		// Measuring and laying the list out creates its child rows; before that getChildAt(0)
		// returns null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);

		list.getChildAt(0).findViewById(R.id.invite_btn).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Challenge sent to Quiz night", ShadowToast.getTextOfLatestToast());
		// Switches the stored login back to the member, so the pending-challenge request for "me"
		// reads the member's challenges; the callback is left empty.
		UserRealmHelper.getInstance().saveWOKerLogin(member, firstTime -> {
		});
		assertTrue(TestSupport.request(ApiEndpoint.CHALLENGE_PENDING, "me").contains("Mars"));
	}

	/**
	 * Wraps the checked exception so the request can be called inside a waitUntil lambda.
	 */
	private static String groups() {
		try {
			return TestSupport.request(ApiEndpoint.GROUP_LIST, "me", 1);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

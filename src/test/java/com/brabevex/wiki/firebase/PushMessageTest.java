/*
 * Each test logs a new user in and opens a screen with Robolectric. It then calls
 * MyFirebaseMessagingService's onMessageReceived or onNewToken directly, with data shaped like a
 * server push. The checks cover the notifications Robolectric's NotificationManager holds, the
 * stored badge, the intents those notifications carry, or the service a token refresh starts.
 */
package com.brabevex.wiki.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.service.FCMUpdaterService;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages handed to MyFirebaseMessagingService as the Firebase stand-in delivers them, and a
 * refreshed token relayed through the activity's EventReceiver to FCMUpdaterService.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	/**
	 * The user signed up before each test. Its id goes into the pushes' uid and is compared with
	 * the started service's extras.
	 */
	private UserBase user;

	/**
	 * Static, so it keeps counting across test instances and gives each test its own sign-up
	 * e-mail.
	 */
	private static int users;

	@BeforeClass
	public static void startBackend() {
		TestSupport.startBackend();
	}

	@Before
	public void logIn() throws Exception {
		user = TestSupport.signUpAndLogIn("push" + ++users + ".message@example.com");
	}

	/**
	 * Each push type, as the server sends it, against the notification it must post: id, the
	 * screen its tap opens (activity and fragment) and its action buttons. Type 5 posts nothing.
	 * The open screen updates its badge and is not left for another one (type 1 is no Home tab).
	 */
	@Test
	public void eachPushTypeOpensItsOwnScreen() {
		Intent screen = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.NOTES);
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, screen).setup().get();
		while (shadowOf(activity).getNextStartedActivity() != null) ;
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Type 7's notification id is uid + 7, so it depends on the user; for uid 12 it would be
		// 19.
		int uid = (int) user.getId();
		Object[][] pushes = {
				// type, notification id, opened activity, fragment, action titles
				{0, 601, SharingActivity.class, FragmentFactory.WOKFragment.CHALLENGE_REVIEW, "Review,Profile"},
				{1, 602, BaseHeaderActivity.class, FragmentFactory.WOKFragment.CHALLENGE_LOADING, "Play,Profile"},
				{2, 502, BaseHeaderActivity.class, FragmentFactory.WOKFragment.PROFILE, "Profile"},
				{3, 503, BaseHeaderActivity.class, FragmentFactory.WOKFragment.CHAT, ""},
				{4, 604, BaseHeaderActivity.class, FragmentFactory.WOKFragment.REVIEW_QUESTIONS, ""},
				{5, null, null, null, null},
				{7, uid + 7, BaseHeaderActivity.class, FragmentFactory.WOKFragment.LQ_HOME, ""},
		};
		for (Object[] push : pushes) {
			int type = (Integer) push[0];
			// Notification count before this push, compared afterwards for the type that posts
			// nothing.
			int shown = shadowOf(manager).size();
			// Each push uses a fresh service instance. The badge is type + 20, so every row stores
			// a different value; type 3 stores 23. The message is sent percent-encoded, and the
			// check below expects it decoded.
			Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender")
					.addData("type", String.valueOf(type)).addData("uid", String.valueOf(uid)).addData("badge", String.valueOf(type + 20))
					.addData("oppid", "500").addData("chid", "601").addData("qzid", "602").addData("tid", "7").addData("qid", "604")
					.addData("title", "Ann+Lee").addData("message", "Push%20" + type).build());
			// Runs work the service posted to the main looper before the results are checked.
			shadowOf(Looper.getMainLooper()).idle();

			String row = "type " + type;
			assertEquals(row, type + 20, (int) WOKerDataRealmHelper.getInstance().getUserExtra().getBadge());
			// A row with no notification id checks only that the badge was stored and the
			// notification count did not grow.
			if (push[1] == null) {
				assertEquals(row, shown, shadowOf(manager).size());
				continue;
			}
			Notification notification = shadowOf(manager).getNotification((Integer) push[1]);
			assertNotNull(row, notification);
			assertEquals(row, "Push " + type, notification.extras.getString(Notification.EXTRA_TEXT));
			// getSavedIntent returns the intent wrapped in the content PendingIntent. Its class
			// and wok_fragment_type are compared with the row.
			Intent target = shadowOf(notification.contentIntent).getSavedIntent();
			assertEquals(row, ((Class<?>) push[2]).getName(), target.getComponent().getClassName());
			assertEquals(row, push[3], target.getSerializableExtra("wok_fragment_type"));
			// Action titles are joined with commas. A notification without actions gives "",
			// matching the rows with an empty string.
			StringBuilder actions = new StringBuilder();
			for (int i = 0; notification.actions != null && i < notification.actions.length; i++)
				actions.append(i > 0 ? "," : "").append(notification.actions[i].title);
			assertEquals(row, push[4], actions.toString());
		}
		// No push made the open screen start another activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** With a friend's chat open (as ChatNavigator opens it), that friend's chat push posts nothing; another's does. */
	@Test
	public void aChatPushFromTheOpenChatPostsNothing() {
		// Friend id 500 matches the first push's oppid. 501 belongs to someone else.
		TagWOKer friend = new TagWOKer();
		friend.setId(500);
		Intent chat = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CHAT).putExtra("user_obj", friend);
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, chat).setup().get();
		// Two chat pushes of type 3. The assertions expect nothing under id 503 for the open
		// friend's push, and a notification under 504 for the other.
		for (String opp : new String[]{"500", "501"})
			Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender")
					.addData("type", "3").addData("uid", String.valueOf(user.getId())).addData("badge", "1").addData("oppid", opp)
					.addData("title", "Bo").addData("message", "Hi").build());
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(manager).getNotification(503));
		assertNotNull(shadowOf(manager).getNotification(504));
	}

	@Test
	public void refreshedTokenReachesTheServerThroughTheFcmUpdater() {
		Intent screen = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.NOTES);
		BaseHeaderActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, screen).setup().get();

		// The relay to FCMUpdaterService goes through the activity's receiver, so the looper is
		// idled before scanning started services.
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-2");
		shadowOf(Looper.getMainLooper()).idle();

		Intent started;
		// Skips other started services until FCMUpdaterService is found.
		do {
			started = shadowOf(activity).getNextStartedService();
		} while (started != null && !FCMUpdaterService.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull(started);
		assertEquals("fcm-token-2", started.getStringExtra("fcm_refreshed_token"));
		assertEquals(user.getId(), started.getLongExtra("wok.id", -1));
		assertEquals(user.getToken(), started.getStringExtra("user_token"));
		// Run by hand with no wait afterwards, so the token must have reached BackendServer by the
		// time handleIntent returns.
		Robolectric.buildIntentService(FCMUpdaterService.class, started).create().handleIntent();
		assertTrue(TestSupport.reported().contains("\"device_token\":\"fcm-token-2\""));
	}
}

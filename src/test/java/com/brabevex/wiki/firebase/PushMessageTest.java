package com.brabevex.wiki.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push messages handed to MyFirebaseMessagingService as the Firebase stand-in delivers them, and a
 * refreshed token relayed through the activity's EventReceiver to FCMUpdaterService.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	private UserBase user;

	private static int users;

	@BeforeClass
	public static void startBackend() {
		TestSupport.startBackend();
	}

	@Before
	public void logIn() throws Exception {
		user = TestSupport.signUpAndLogIn("push" + ++users + ".message@example.com");
	}

	@Test
	public void profilePushShowsItsNotificationAndBadge() {
		MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		service.onMessageReceived(new RemoteMessage.Builder("sender")
				.addData("type", "2").addData("uid", String.valueOf(user.getId())).addData("oppid", "500").addData("badge", "3")
				.addData("title", "New+follower").addData("message", "Grace%20follows%20you").build());
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		Notification notification = shadowOf(manager).getNotification(502);
		assertEquals("New follower", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Grace follows you", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(3, (int) WOKerDataRealmHelper.getInstance().getUserExtra().getBadge());
	}

	@Test
	public void refreshedTokenReachesTheFcmUpdater() {
		Intent screen = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.NOTES);
		BaseHeaderActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, screen).setup().get();

		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-2");
		shadowOf(Looper.getMainLooper()).idle();

		Intent started;
		do {
			started = shadowOf(activity).getNextStartedService();
		} while (started != null && !FCMUpdaterService.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull(started);
		assertEquals("fcm-token-2", started.getStringExtra("fcm_refreshed_token"));
		assertEquals(user.getId(), started.getLongExtra("wok.id", -1));
		assertEquals(user.getToken(), started.getStringExtra("user_token"));
	}
}

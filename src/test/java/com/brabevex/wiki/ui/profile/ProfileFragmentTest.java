/*
 * Tests the PROFILE screen, opened in ImagePickerActivity with uid and flag_back_home extras. The
 * settings button's tag tells which action the button offers: follow, unfollow or edit. Tests
 * click the button and poll the tag until the server's answer has switched it. Following is
 * confirmed through the user-friends endpoint via HomeFragmentTest.backendAnswers. A further test
 * stalls AsyncTask's serial executor so the profile is not yet loaded when the country flag is
 * tapped.
 */
package com.brabevex.wiki.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.ui.fragments.HomeFragmentTest;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.ProfileAction;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

/** A profile (PROFILE) opened as AccountUtils.openProfile does: following another user, editing one's own. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/**
	 * Opens the profile of the given uid, with flag_back_home false, taken through setup.
	 */
	private static ImagePickerActivity openProfile(long uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.PROFILE).putExtra("uid", uid)
				.putExtra("flag_back_home", false);
		return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
	}

	/**
	 * The button lives in the fragment's own view inside nav_drawer_frame_container; its tag holds
	 * the ProfileAction it offers.
	 */
	private static View followButton(ImagePickerActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container).getView().findViewById(R.id.settings_btn);
	}

	/**
	 * True when the logged-in user's friends answer contains the other user's "uid": value.
	 */
	private static boolean friends(UserBase other) {
		return HomeFragmentTest.backendAnswers("\"uid\":" + other.getId(), ApiEndpoint.USER_FRIENDS, "me");
	}

	@Test
	public void followAndUnfollowAnotherUser() throws Exception {
		// The other user signs up first; the second sign-up leaves the viewer logged in.
		UserBase other = TestSupport.signUpAndLogIn("profile1b@example.com");
		TestSupport.signUpAndLogIn("profile1@example.com");
		View button = followButton(openProfile(other.getId()));
		TestSupport.waitUntil(() -> button.getTag() == ProfileAction.FOLLOW_WOKER);
		button.performClick();
		TestSupport.waitUntil(() -> button.getTag() == ProfileAction.UN_FOLLOW_WOKER);
		// After following, the friends endpoint must list the other user; after unfollowing it
		// must not, and a toast confirms the unfollow.
		assertTrue(friends(other));
		button.performClick();
		TestSupport.waitUntil(() -> button.getTag() == ProfileAction.FOLLOW_WOKER);
		assertTrue(!friends(other));
		assertEquals("WOKer unfollowed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editButtonOnOwnProfileOpensSettings() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("profile2@example.com");
		ImagePickerActivity activity = openProfile(me.getId());
		View button = followButton(activity);
		// On one's own profile the button offers edit, and a click must start a SETTINGS screen.
		TestSupport.waitUntil(() -> button.getTag() == ProfileAction.EDIT_PROFILE);
		button.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FragmentFactory.WOKFragment.SETTINGS, next.getSerializableExtra("wok_fragment_type"));
	}

	@Test
	public void countryFlagTappedBeforeTheProfileLoadsOpensNothing() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("profile3@example.com");
		// The blocking task occupies the serial executor, which runs one task at a time, so work
		// queued there after it waits until the latch is released.
		CountDownLatch held = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { // holds the profile request back, as a slow network does
			try { held.await(); } catch (InterruptedException ignored) { }
		});
		ImagePickerActivity activity = openProfile(me.getId());
		View flag = activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container).getView().findViewById(R.id.country_flag_Btn);
		// The latch is released in finally so the executor is freed even if the click throws; no
		// activity may have been started by the tap.
		try {
			flag.performClick();
		} finally {
			held.countDown();
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

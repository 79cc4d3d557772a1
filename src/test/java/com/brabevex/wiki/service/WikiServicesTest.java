/*
 * Each test signs up a fresh user and opens ImagePickerActivity, or BaseHeaderActivity for the tag
 * list, on one fragment. It starts a service the way the app does, through Navigator or an intent,
 * finds the started intent with startedService, and runs the service by hand with Robolectric. It
 * then checks the logged-in user, the next activity, a tag in the list, or files on disk.
 */
package com.brabevex.wiki.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.wiki.adapter.TagListAdapter;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.service.WikiMainImageCachingService;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.ImagePickerActivity;
import com.brabevex.wiki.ui.OnBoardingActivity;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.AwardsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.navigation.AccountUtils;
import app.navigation.Navigator;

/**
 * The wiki IntentServices started the way the app starts them, run against the backend stand-in,
 * their broadcasts reaching the open screen through its EventReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiServicesTest {

	/**
	 * Static counter that gives each test its own sign-up e-mail.
	 */
	private static int users;

	@BeforeClass
	public static void startBackend() {
		TestSupport.startBackend();
	}

	@Before
	public void logIn() throws Exception {
		TestSupport.signUpAndLogIn("service" + ++users + ".wiki@example.com");
	}

	private static ImagePickerActivity openScreen() {
		Intent screen = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.NOTES);
		return Robolectric.buildActivity(ImagePickerActivity.class, screen).setup().get();
	}

	/** The next service the screen started, of the given class. */
	private static Intent startedService(android.app.Activity activity, Class<?> service) {
		Intent started;
		do {
			started = shadowOf(activity).getNextStartedService();
		} while (started != null && !service.getName().equals(started.getComponent().getClassName()));
		assertNotNull(started);
		return started;
	}

	/** Registers the device as the app does on start and leaves its user logged in. */
	private static UserBase registerDevice(ImagePickerActivity activity) {
		// A device always has an Android id; Robolectric's has none until set.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
		// startNWRegister only starts the service. The test runs onHandleIntent on this thread,
		// then idles the looper so the result posted to the screen is handled before the stored
		// user is read.
		Navigator.startNWRegister(activity, "fcm-token-3");
		Intent started = startedService(activity, NWRegisterService.class);
		Robolectric.buildIntentService(NWRegisterService.class, started).create().get().onHandleIntent(started);
		shadowOf(Looper.getMainLooper()).idle();
		return AccountUtils.getLoggedInUser();
	}

	@Test
	public void nwRegisterLogsTheDeviceIn() {
		// The id before registration, to show that registration replaced the stored user.
		long before = AccountUtils.getLoggedInUser().getId();
		UserBase user = registerDevice(openScreen());

		assertTrue(user.getId() != before);
		assertTrue(user.isNWMode());
		assertNotNull(user.getToken());
	}

	@Test
	public void fetchHelpThenOpensOnboarding() throws InterruptedException {
		ImagePickerActivity activity = openScreen();

		// The extras of Navigator.fetchHelp in sign-up mode.
		Intent intent = new Intent(activity, FetchHelpService.class).putExtra("signup_action", true);
		// The service runs synchronously, but the onboarding screen may start later, so the test
		// waits for it. The one-element array carries the value out of the lambda.
		Robolectric.buildIntentService(FetchHelpService.class, intent).create().get().onHandleIntent(intent);
		Intent[] next = new Intent[1];
		TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

		assertEquals(OnBoardingActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void mainImageCachingFillsAListedTagFromWikipediaForItsRow() throws Exception {
		// Moon is made a favourite on the server first, so the favourites list has a row for it.
		TestSupport.request(ApiEndpoint.FAVORITE_TAG, "me", "Moon");
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BaseHeaderActivity.class).putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME)).setup().get();
		View home = activity.getActiveFragment().getView();
		for (int i = 0; i < 3; i++) // Me (created quizzes), then challenges, then favourites
			home.findViewById(R.id.you_btn).performClick();
		RecyclerView list = home.findViewById(R.id.recyclerview);
		// Holds when the adapter is a TagListAdapter loading LQ_FAVORITES, compared by reference,
		// and its first tag is named Moon.
		BooleanSupplier moonListed = () -> list.getAdapter() instanceof TagListAdapter && ((TagListAdapter) list.getAdapter()).getManager().getApiURL() == ApiEndpoint.LQ_FAVORITES
				&& ((TagListAdapter) list.getAdapter()).getTag(0) != null && "Moon".equals(((TagListAdapter) list.getAdapter()).getTag(0).getName());
		TestSupport.waitUntil(moonListed);
		// The list is measured and laid out at 480x4000 so its rows bind.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		TestSupport.settle(); // reaching the list's end reloads its one page, which clears the queue
		list.layout(0, 0, 480, 4000); // the row, bound again without an image, queues the tag
		// Waits again, because the reload refilled the adapter.
		TestSupport.waitUntil(moonListed);
		Intent started = startedService(activity, WikiMainImageCachingService.class);
		// Runs the caching service by hand, then destroys it.
		Robolectric.buildIntentService(WikiMainImageCachingService.class, started).create().handleIntent().destroy();
		WikiTag moon = ((TagListAdapter) list.getAdapter()).getTag(0);
		// Polls the same tag object until its loading status is 3 and its icon names the fetched
		// image.
		TestSupport.waitUntil(() -> moon.getLoadingStatus() == 3 && String.valueOf(moon.getIcon()).contains("Full_moon"));
	}

	@Test
	public void awardsUpdateDownloadsAndUnzipsTheAwards() {
		ImagePickerActivity activity = openScreen();

		// startAwardsUpdate only starts the service. It is run by hand below, then the looper is
		// idled.
		Navigator.startAwardsUpdate(activity);
		Intent started = startedService(activity, AwardsUpdaterService.class);
		Robolectric.buildIntentService(AwardsUpdaterService.class, started).create().get().onHandleIntent(started);
		shadowOf(Looper.getMainLooper()).idle();

		File awards = AwardsUtils.getAwardsDir(activity);
		// Directory is checked first because list() returns null when the path is not a directory.
		assertTrue(awards.isDirectory());
		assertTrue(awards.list().length > 0);
	}
}

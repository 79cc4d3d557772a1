/*
 * Each test opens an activity subclass on one fragment through open, triggers one job, and checks
 * its outward effect. Effects checked are the intents the activity started, the event names
 * recorded by FirebaseAnalytics, the services started, values cached on the device, or what
 * BackendServer recorded. Tests whose job talks to the server sign a user up first; the screenshot
 * test needs none.
 */
package com.brabevex.wiki.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.service.AvatarUploaderService;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.ui.account.SettingsPagerFragment;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.callback.Callback;
import app.categories.CategoryCache;
import app.graph.LanguageManager;
import app.navigation.AccountUtils;
import app.resources.IdResources;

/**
 * Sharing, image picking, languages and categories, and analytics, each run from the screen the
 * app opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/**
	 * setup() runs the full create-to-resume lifecycle, so the screen is showing before the job
	 * starts.
	 */
	private static <T extends BaseHeaderActivity> T open(Class<T> screen, FragmentFactory.WOKFragment fragment) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("wok_fragment_type", fragment);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * True when the event name is among the names recorded by the application's FirebaseAnalytics
	 * instance.
	 */
	private static boolean logged(String event) {
		return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getEventNames().contains(event);
	}

	@Test
	public void shareDialogSharesTheInviteAndReportsTheShare() throws Exception {
		TestSupport.signUpAndLogIn("share.jobs@example.com");
		SharingActivity activity = open(SharingActivity.class, FragmentFactory.WOKFragment.NOTES);
		activity.showShareDialog();
		// Idling lets the dialog show before getLatestDialog looks it up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// This click must start an ACTION_SEND intent and log "share". The report to the server
		// arrives asynchronously, hence the waitUntil for RPT_SHARE.
		dialog.findViewById(IdResources.share_others_btn).performClick();

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(activity.getString(R.string.invite_headline), sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(logged("share"));
		TestSupport.waitUntil(() -> TestSupport.reported().contains("RPT_SHARE"));

		// Facebook gets the app link as the shared page (the banner as its image); Twitter the download link.
		activity.showShareDialog();
		dialog.findViewById(IdResources.fb_share_btn).performClick();
		assertEquals("https://fb.me/APP_LINK_ID", String.valueOf(ShareDialog.getLastShown().getContentUrl()));
		activity.showShareDialog();
		dialog.findViewById(IdResources.twitter_share_btn).performClick();
		// getNextStartedActivity removes what it returns. The send intent from the first click was
		// already taken above, so this is the intent started by the twitter button.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/download"));
	}

	@Test
	public void screenshotIsSharedThroughTheChooser() {
		BaseHeaderActivity activity = open(BaseHeaderActivity.class, FragmentFactory.WOKFragment.NOTES);
		activity.shareScreenshot("Head to head");
		shadowOf(Looper.getMainLooper()).idle();

		// Expects a chooser wrapping an image/png share whose subject is the
		// review_wikimaster_challenge string.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		assertEquals(activity.getString(R.string.review_wikimaster_challenge), share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void galleryPickUploadsTheAvatar() throws Exception {
		TestSupport.signUpAndLogIn("picker.jobs@example.com");
		ImagePickerActivity activity = open(ImagePickerActivity.class, FragmentFactory.WOKFragment.SETTINGS);
		SettingsPagerFragment settings = (SettingsPagerFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.nav_drawer_frame_container);
		// A real 40x30 PNG is written to the cache directory, so the picked URI points to a file
		// that can be decoded.
		File png = new File(activity.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// onPhotoRequested starts a pick for result. The result is fed back with the file URI as
		// its data, as a gallery would return it.
		settings.onPhotoRequested();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

		Intent upload;
		// Skips other started services until AvatarUploaderService. If none was started, upload
		// ends null and the next line throws.
		do {
			upload = shadowOf(activity).getNextStartedService();
		} while (upload != null && !AvatarUploaderService.class.getName().equals(upload.getComponent().getClassName()));
		assertEquals(Uri.fromFile(png), upload.getParcelableExtra("image.uri"));
		// Robolectric does not run started services, so the upload runs here on the test thread.
		Robolectric.buildIntentService(AvatarUploaderService.class, upload).create().handleIntent();
		// String.valueOf turns a missing avatar into "null", so polling does not throw while the
		// upload is pending.
		TestSupport.waitUntil(() -> String.valueOf(AccountUtils.getLoggedInUser().getAvatar()).endsWith(".png"));
	}

	@Test
	public void languagesAndCategoriesAreFetchedThenCached() throws Exception {
		TestSupport.signUpAndLogIn("language.jobs@example.com");
		BaseHeaderActivity activity = open(BaseHeaderActivity.class, FragmentFactory.WOKFragment.NOTES);
		List<Object> got = new ArrayList<>();

		// The callback collects each result. After the wait, the list must also have been archived
		// under "wok_languages".
		LanguageManager.loadLanguages(activity, false, (Callback<List<Language>>) got::add);
		TestSupport.waitUntil(() -> !got.isEmpty());
		assertNotNull(ConnectionUtils.getArchivedString(activity, "wok_languages"));

		got.clear();
		// The first category fetch goes to the server, and its first category is expected to be
		// named "Art".
		CategoryCache.fetchCategories(activity, 901, (Callback<List<Category>>) got::add);
		TestSupport.waitUntil(() -> !got.isEmpty());
		assertEquals("Art", ((List<Category>) got.get(0)).get(0).getName());
		// The second call is answered from the cache, at once.
		got.clear();
		// There is no wait here: the cached answer must arrive synchronously, so got holds exactly
		// one element right after the call.
		CategoryCache.fetchCategories(activity, 901, (Callback<List<Category>>) got::add);
		assertEquals(1, got.size());
	}

	@Test
	public void requestHeadsAreLoggedToAnalytics() throws Exception {
		TestSupport.signUpAndLogIn("analytics.jobs@example.com");
		BaseHeaderActivity activity = open(BaseHeaderActivity.class, FragmentFactory.WOKFragment.NOTES);

		// The pending-count request logs the ww_challenge_pending_count event. lastIndexOf picks
		// its latest occurrence, and getEventParams is indexed in step with getEventNames.
		activity.fetchPendingCount();
		TestSupport.waitUntil(() -> logged("ww_challenge_pending_count"));
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
		android.os.Bundle params = analytics.getEventParams().get(analytics.getEventNames().lastIndexOf("ww_challenge_pending_count"));
		// The logged parameters carry the user's id as uid and the HTTP method as api_method.
		assertEquals(AccountUtils.getLoggedInUser().getId(), params.getLong("uid"));
		assertEquals("GET", params.getString("api_method"));
	}
}

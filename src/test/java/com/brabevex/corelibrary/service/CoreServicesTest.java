/*
 * Each test registers a receiver for one broadcast action and builds the IntentService with
 * Robolectric. It then calls onHandleIntent directly on the test thread and waits for the
 * broadcast. The units to cache are queued through static methods (addUnit, addUnits) before
 * onHandleIntent, since the intents carry only options. Assertions read the extras of the received
 * intents: an avatar URL, or a caching status with the cached unit.
 */
package com.brabevex.corelibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.model.WikipediaSearchItem;
import com.brabevex.wiki.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import thumb.url.AppUtils;

/**
 * The corelibrary IntentServices, each started with the extras its caller (Navigator) puts, run
 * against the backend stand-in, ending in the broadcast the activity's EventReceiver listens for.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

	@BeforeClass
	public static void startBackend() {
		TestSupport.startBackend();
	}

	/** Collects the broadcasts sent under one action, as the activity's receiver would get them. */
	private static List<Intent> listen(String action) {
		// Filled on the main thread as broadcasts are delivered, so callers must wait before
		// reading it.
		List<Intent> got = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		}, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		return got;
	}

	/** Picasso batches its answers with a delay, then answers on the main thread. */
	private static void await(List<Intent> got, int count) throws InterruptedException {
		// Returns once at least count broadcasts are in; more may follow, which is why the tests
		// still check exact sizes.
		TestSupport.waitUntil(() -> got.size() >= count);
	}

	private static WikiUnit unit(String name) {
		WikipediaSearchItem item = new WikipediaSearchItem();
		item.setName(name);
		return item;
	}

	@Test
	public void avatarUploadBroadcastsTheNewAvatarUrl() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String token = TestSupport.signUpAndLogIn("avatar.core@example.com").getToken();
		// An 8×8 PNG in the cache dir gives the uploader a real image behind a file Uri.
		File png = new File(context.getCacheDir(), "avatar.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<Intent> got = listen("com.brabevex.wiki.avatar_upload_finished");

		// The extras of Navigator.uploadAvatar.
		Intent intent = new Intent(context, AvatarUploaderService.class);
		intent.putExtra("image.uri", Uri.fromFile(png));
		intent.putExtra(BroadcastSender.broadcastPathKey, "com.brabevex.wiki.avatar_upload_finished");
		intent.putExtra("user_token", token);
		// onHandleIntent is called directly, so the work runs synchronously on this thread instead
		// of on the IntentService worker thread.
		Robolectric.buildIntentService(AvatarUploaderService.class, intent).create().get().onHandleIntent(intent);
		await(got, 1);

		assertEquals(1, got.size());
		// Only the suffix is checked, since the rest of the URL comes from the backend.
		assertTrue(got.get(0).getStringExtra("avatar_url").endsWith(".png"));
	}

	@Test
	public void mainImageCachingFillsTheUnitFromWikipedia() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		List<Intent> got = listen("com.brabevex.wiki.image_cache_msg");
		// The service takes its work from units queued through the static addUnit, so the unit is
		// queued before the service runs.
		WikiMainImageCachingService.addUnit(unit("Earth"));

		// The extras of Navigator.startMainImageCaching.
		Intent intent = new Intent(context, WikiMainImageCachingService.class);
		intent.putExtra("image_width", 300);
		intent.putExtra(BroadcastSender.broadcastPathKey, "com.brabevex.wiki.image_cache_msg");
		Robolectric.buildIntentService(WikiMainImageCachingService.class, intent).create().get().onHandleIntent(intent);
		await(got, 1);

		// The -1 default turns a missing status extra into a plain mismatch. The expected width
		// 300 is the image_width extra passed in.
		assertEquals(3, got.get(0).getIntExtra("caching_status", -1));
		WikiUnit cached = (WikiUnit) got.get(0).getSerializableExtra("caching_item");
		assertNotNull(cached.getThumbnail());
		assertEquals(300, cached.getImageInfo().getWidth());
	}

	@Test
	public void imageCachingRunsTheThumbnailPassThenTheMainImage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Picasso is set up on the application context before the service fetches the icon.
		AppUtils.initPicasso(context);
		List<Intent> got = listen("com.brabevex.wiki.image_cache_msg");
		WikiUnit unit = unit("Moon");
		// The icon URL is built on the base address BackendServer.start returns.
		unit.setIcon(BackendServer.start() + "/wikipedia/upload/300px-Full_moon.png");
		ImageCachingService.addUnits(Collections.singletonList(unit));

		// The extras of Navigator.startImageCaching with notify set.
		Intent intent = new Intent(context, ImageCachingService.class);
		intent.putExtra("image_width", 400);
		intent.putExtra(BroadcastSender.broadcastPathKey, "com.brabevex.wiki.image_cache_msg");
		intent.putExtra("notify_status", true);
		intent.putExtra("load_thumbnail", true);
		Robolectric.buildIntentService(ImageCachingService.class, intent).create().get().onHandleIntent(intent);
		// With notify_status and load_thumbnail both set, two broadcasts are expected.
		await(got, 2);

		// Status 4 (thumbnail) from the thumbnail pass, then 3 (main image), or -1 on a failed fetch.
		assertEquals(2, got.size());
		assertEquals(4, got.get(0).getIntExtra("caching_status", 0));
		assertEquals(3, got.get(1).getIntExtra("caching_status", 0));
	}
}

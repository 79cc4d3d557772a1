/*
 * Opens the help screens with a wok_fragment_type extra and checks what each one shows: the FAQ
 * web page, the instruction pager and the help entry of the info screen. Each test signs up a new
 * user first. The open helper builds the activity and idles the main looper, so posted fragment
 * work has run before any assertion.
 */
package com.brabevex.wiki.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/**
	 * Builds a BaseHeaderActivity from the intent, takes it through setup, then runs everything
	 * queued on the main looper.
	 */
	private static BaseHeaderActivity open(Intent intent) {
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void faqShowsTheGivenPage() throws Exception {
		TestSupport.signUpAndLogIn("help-faq@example.org");
		BaseHeaderActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.HELP_FAQ)
				.putExtra("webview_url", "http://appsite.example/en/faq")
				.putExtra("sub_header_title", "FAQ"));
		// The HELP_FAQ type must put a FaqFragment in front.
		assertTrue(activity.getActiveFragment() instanceof FaqFragment);
		WebView web = findWebView(activity.getWindow().getDecorView());
		// The loaded URL must start with the wok.server system property, so the page comes from
		// the test backend. It is then fetched over plain HTTP and must contain the FAQ heading.
		String page = shadowOf(web).getLastLoadedUrl(); // the app's site, served by the stand-in
		assertTrue(page, page.startsWith(System.getProperty("wok.server")));
		try (java.io.InputStream in = new java.net.URL(page).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>FAQ</h1>"));
		}
	}

	@Test
	public void instructionsStepThroughToTheLastPageAndClose() throws Exception {
		TestSupport.signUpAndLogIn("help-intro@example.org");
		BaseHeaderActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.HELP_INSTRUCTION));
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// Twenty taps on next move the pager from page 0 to page 20. One more tap on that last
		// page must finish the activity.
		for (int i = 0; i < 20; i++)
			activity.findViewById(R.id.next_btn).performClick();
		assertEquals(20, pager.getCurrentItem());
		activity.findViewById(R.id.next_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpEntryOfTheInfoScreenOpensNeedHelp() throws Exception {
		TestSupport.signUpAndLogIn("help-entry@example.org");
		BaseHeaderActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.WOK_INFO));
		// The info screen's help entry must read "Help", and tapping it must leave a dialog
		// showing.
		TextView entry = activity.findViewById(R.id.faq_help_TV);
		assertEquals("Help", entry.getText().toString());
		entry.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Depth-first search of the view tree that returns the first WebView found, or null if there
	 * is none.
	 */
	private static WebView findWebView(android.view.View v) {
		if (v instanceof WebView)
			return (WebView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}
}

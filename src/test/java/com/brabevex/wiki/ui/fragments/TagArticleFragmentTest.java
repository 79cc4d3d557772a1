package com.brabevex.wiki.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.navigation.QuestionManager;

import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Wikipedia article screen (WIKIPEDIA_ARTICLE) as WikiLauncher.openTag opens it. */
@RunWith(RobolectricTestRunner.class)
public class TagArticleFragmentTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void articleLoadsFromWikipediaAndHeaderStarFavouritesTheTag() throws Exception {
		TestSupport.signUpAndLogIn("article1@example.com");
		WikiTag tag = new WikiTag("Moon");
		tag.setLanguageId(901);
		Intent intent = new Intent().putExtra("tag_object", tag).putExtra("f2_hss", false).putExtra("study_mode", false);
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE, intent);
		WebView page = HomeFragmentTest.view(activity, R.id.webView);
		TestSupport.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null || shadowOf(page).getLastLoadDataWithBaseURL() != null);
		String shown = shadowOf(page).getLastLoadedUrl() != null ? shadowOf(page).getLastLoadedUrl() : shadowOf(page).getLastLoadDataWithBaseURL().baseUrl;
		assertTrue(shown, shown.endsWith("en.m.wikipedia.org/wiki/Moon"));
		activity.findViewById(R.id.favorite_btn).performClick();
		TestSupport.waitUntil(() -> HomeFragmentTest.backendAnswers("\"tn\":\"Moon\"", ApiEndpoint.LQ_FAVORITES, "me"));
	}

	@Test
	public void createQuestionButtonOpensTheQuestionFormForTheTag() throws Exception {
		TestSupport.signUpAndLogIn("article2@example.com");
		WikiTag tag = new WikiTag("Mars");
		tag.setLanguageId(901);
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE, new Intent().putExtra("tag_object", tag));
		HomeFragmentTest.view(activity, R.id.create_Question_Btn).performClick();
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(FragmentFactory.WOKFragment.CQ1, form.getSerializableExtra("wok_fragment_type"));
		assertEquals("Mars", QuestionManager.getInstance().getTag().getName());
	}
}

/*
 * Robolectric tests of the Wikipedia article screen that run against the shared backend and open
 * the screen through HomeFragmentTest.open, usually with a WikiTag in the "tag_object" extra. They
 * check the page through the WebView's shadow, which records either a loadUrl address or the base
 * URL of loadDataWithBaseURL, then drive header buttons, menus and the drawer overlay and wait on
 * backend answers, started intents or local stores. Text the page would return from JavaScript is
 * played in by calling the last evaluateJavascript callback with a JSON string literal, as a
 * WebView would deliver it.
 */
package com.brabevex.wiki.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import app.navigation.NoteRepository;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.WikiCacheRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The Wikipedia article screen (WIKIPEDIA_ARTICLE) as WikiLauncher.openTag opens it. */
@RunWith(RobolectricTestRunner.class)
public class TagArticleFragmentTest {
	@BeforeClass
	public static void backend() {
		// Started once for the class; tags and questions made by other tests stay visible to later
		// ones.
		TestSupport.startBackend();
	}

	/** The article of that English Wikipedia page, as WikiLauncher.openTag opens it. */
	private static BaseHeaderActivity article(String name) {
		WikiTag tag = new WikiTag(name);
		tag.setLanguageId(901);
		return HomeFragmentTest.open(FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE, new Intent().putExtra("tag_object", tag));
	}

	@Test
	public void articleLoadsFromWikipediaAndHeaderStarFavouritesTheTag() throws Exception {
		TestSupport.signUpAndLogIn("article1@example.com");
		WikiTag tag = new WikiTag("Moon");
		tag.setLanguageId(901);
		// Unlike article(), this test passes the f2_hss and study_mode flags explicitly, both
		// false.
		Intent intent = new Intent().putExtra("tag_object", tag).putExtra("f2_hss", false).putExtra("study_mode", false);
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE, intent);
		WebView page = HomeFragmentTest.view(activity, R.id.webView);
		// The page may arrive through either load method, so the wait accepts whichever one is
		// recorded first.
		TestSupport.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null || shadowOf(page).getLastLoadDataWithBaseURL() != null);
		String shown = shadowOf(page).getLastLoadedUrl() != null ? shadowOf(page).getLastLoadedUrl() : shadowOf(page).getLastLoadDataWithBaseURL().baseUrl;
		// The address must end with the mobile-site path of the tag's page; the URL goes into the
		// assertion's message.
		assertTrue(shown, shown.endsWith("en.m.wikipedia.org/wiki/Moon"));
		activity.findViewById(R.id.favorite_btn).performClick();
		// Polls the user's favourites on the backend until one entry has the tag name Moon.
		TestSupport.waitUntil(() -> HomeFragmentTest.backendAnswers("\"tn\":\"Moon\"", ApiEndpoint.LQ_FAVORITES, "me"));
	}

	@Test
	public void createQuestionButtonOpensTheQuestionFormForTheTag() throws Exception {
		TestSupport.signUpAndLogIn("article2@example.com");
		BaseHeaderActivity activity = article("Mars");
		HomeFragmentTest.view(activity, R.id.create_Question_Btn).performClick();
		// Opening the question form starts an activity whose wok_fragment_type is CQ1, and the tag
		// is handed over through the QuestionManager singleton.
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(FragmentFactory.WOKFragment.CQ1, form.getSerializableExtra("wok_fragment_type"));
		assertEquals("Mars", QuestionManager.getInstance().getTag().getName());
	}

	private static String shownPage(WebView page) {
		// Gives an empty string when nothing has loaded, so a polling endsWith simply fails
		// instead of throwing.
		return shadowOf(page).getLastLoadedUrl() != null ? shadowOf(page).getLastLoadedUrl()
				: shadowOf(page).getLastLoadDataWithBaseURL() != null ? shadowOf(page).getLastLoadDataWithBaseURL().baseUrl : "";
	}

	@Test
	public void withoutATagARandomQuizTagIsShown() throws Exception {
		TestSupport.signUpAndLogIn("article3@example.com");
		// Makes sure at least one tag has a question, since no tag is passed in the intent below.
		TestSupport.createQuestion("Igneous rock?", "Basalt", "Yes", "No", "Maybe", "Never");
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE, new Intent());
		WebView page = HomeFragmentTest.view(activity, R.id.webView);
		TagArticleFragment article = (TagArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container);
		// Any tag with questions may come (other tests of this run add some).
		TestSupport.waitUntil(() -> article.currentTag != null && article.currentTag.getTotalQuestion() > 0
				&& shownPage(page).endsWith("/wiki/" + article.currentTag.getName()));
	}

	@Test
	public void noteButtonSavesTheSelectedTextAsANote() throws Exception {
		TestSupport.signUpAndLogIn("article4@example.com");
		BaseHeaderActivity activity = article("Venus");
		WebView page = HomeFragmentTest.view(activity, R.id.webView);
		// The click asks the page for its selection by JavaScript; the next line supplies the
		// answer as a quoted JSON string.
		activity.findViewById(R.id.share_btn).performClick();
		shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Venus is hot\"");
		TestSupport.waitUntil(() -> !NoteRepository.queryNotesByName("Venus").isEmpty());
		// The stored note holds the unquoted text.
		assertEquals("Venus is hot", NoteRepository.queryNotesByName("Venus").get(0).getNoteText());
		// The notes list then opens here with its header (title, sync button); back binds the article's again.
		TestSupport.waitUntil(() -> "Notes".equals(activity.getTitleText().toString()));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.heart_IV).getVisibility());
		activity.onBackPressed();
		TestSupport.waitUntil(() -> "Wikipedia".equals(activity.getTitleText().toString()));
		// The article's header buttons must be visible again after going back from the notes.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.share_btn).getVisibility());
	}

	@Test
	public void aTakenTagQuizListsItsUsersAndOpensItsReview() throws Exception {
		TestSupport.signUpAndLogIn("article5@example.com");
		TestSupport.createQuestion("Gas giant?", "Saturn", "Yes", "No", "Maybe", "Never");
		// Reads the tag's id and quiz id from the server's tag details, parsed into a generic
		// response holding a WikiTag.
		BaseHttpResponse<WikiTag, Void> details = JsonUtils.fromJson(TestSupport.request(ApiEndpoint.TAG_DETAILS, "me", "Saturn"),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, WikiTag.class, Void.class));
		WikiTag tag = details.getData();
		// Starting the tag's quiz as this user is what makes the tag's quiz list hold exactly one
		// user.
		TestSupport.request(ApiEndpoint.START_QUIZ, "me", tag.getId(), tag.getQuizId());
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE, new Intent().putExtra("tag_object", tag));
		// Drains the main looper so the fragment is attached before its drawer is opened.
		shadowOf(Looper.getMainLooper()).idle();
		// The drawer opens without animation, which shows the overlay held in the transient frame
		// container.
		activity.getDrawerLayout().openDrawer(activity.findViewById(R.id.transient_frame_container), false);
		TagArticleFragment article = (TagArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container);
		TestSupport.waitUntil(() -> article.overlay != null && article.overlay.adapter != null && article.overlay.adapter.getItemCount() == 1);
		// The take-quiz button of a tag whose one quiz was taken opens that quiz's review.
		HomeFragmentTest.view(activity, R.id.take_quiz_Btn).performClick();
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
		// still returns it.
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(FragmentFactory.WOKFragment.QUIZ_REVIEW, shadowOf(activity).getNextStartedActivity().getSerializableExtra("wok_fragment_type"));
		// The quiz users screen (QUIZ_USERS) as WikiLauncher.openQuizUsers opens it lists them too.
		RecyclerView users = HomeFragmentTest.view(HomeFragmentTest.open(FragmentFactory.WOKFragment.QUIZ_USERS,
				new Intent().putExtra("tag_object", tag)), R.id.recyclerview);
		TestSupport.waitUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
	}

	@Test
	public void headerMenuShareSendsTheArticleLink() throws Exception {
		TestSupport.signUpAndLogIn("article6@example.com");
		BaseHeaderActivity activity = article("Mercury");
		// Imitates choosing the share item of the header's context menu by passing a fake menu
		// item with that id.
		activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.share_btn)); // from the header's long-press menu
		ShadowDialog.getLatestDialog().findViewById(R.id.share_others_btn).performClick();
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		// The shared text only has to contain the page path; the full text is kept as the failure
		// message.
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("/Mercury"));
	}

	@Test
	public void speakerButtonReadsTheSummaryAloudWhenVoiceIsOn() throws Exception {
		TestSupport.signUpAndLogIn("article7@example.com");
		// Voice commands are switched on before the screen opens, and the speaker button is then
		// awaited until it is shown.
		TestSupport.enableVoiceCommands();
		BaseHeaderActivity activity = article("Moon");
		View speaker = activity.findViewById(R.id.header_speaker_btn);
		TestSupport.waitUntil(speaker::isShown);
		speaker.performClick();
		// Both the speech engine and its spoken text appear asynchronously, so the wait checks
		// them in that order.
		TestSupport.waitUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
				&& shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() != null);
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().contains("Moon"));
		// The fetched summary is kept in the wiki cache, so a second tap reads it from there.
		TagArticleFragment article = (TagArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container);
		// The cache entry is looked up by the id of the tag the fragment is showing.
		assertTrue(WikiCacheRealmHelper.getInstance().getWikiCache(article.currentTag.getId()).getWikiSummary().contains("Moon"));
		// The menu's main page loads new content with a new voice player, and the old one is released.
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		activity.openMainPage();
		TestSupport.waitUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != first);
		// The first speech engine must be shut down once the main page replaces the content.
		assertTrue(shadowOf(first).isShutdown());
	}

	@Test
	public void mainPageOpensInStudyModeWithoutTheTagBar() throws Exception {
		TestSupport.signUpAndLogIn("article9@example.com");
		BaseHeaderActivity activity = article("Main_Page"); // as WikiLauncher.openTagByName opens it
		// In study mode the header title becomes the study_mode string, and the tag bar is hidden.
		TestSupport.waitUntil(() -> activity.getString(R.string.study_mode).contentEquals(activity.getTitleText()));
		assertEquals(View.GONE, HomeFragmentTest.view(activity, R.id.tag_info_layout).getVisibility());
	}

	@Test
	public void selectionMenuSharesTheSelectedText() throws Exception {
		TestSupport.signUpAndLogIn("article8@example.com");
		BaseHeaderActivity activity = article("Pluto");
		WebView page = HomeFragmentTest.view(activity, R.id.webView);
		// Selecting text in the page starts an action mode; the article puts its own menu in it.
		ActionMode mode = page.startActionMode(new ActionMode.Callback() {
			public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
			public boolean onPrepareActionMode(ActionMode m, Menu menu) { return false; }
			public boolean onActionItemClicked(ActionMode m, MenuItem item) { return false; }
			public void onDestroyActionMode(ActionMode m) { }
		});
		// Choosing share in the article's menu evaluates JavaScript on the page, answered on the
		// next line.
		mode.getMenu().performIdentifierAction(R.id.share_btn, 0);
		// The JSON literal carries an escaped newline and escaped quotes, which must come out
		// decoded: a dwarf planet, a line break, then beyond "Neptune".
		shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"a dwarf planet\\nbeyond \\\"Neptune\\\"\"");
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("a dwarf planet\nbeyond \"Neptune\"", shared.getStringExtra(Intent.EXTRA_TEXT));
	}
}

/*
 * Robolectric tests of the home screen, opened in BaseHeaderActivity with the LQ_HOME fragment,
 * run against a test backend. Each test signs up its own user, prepares tags, favourites, follows
 * or messages through direct backend requests, opens the screen and then polls until the
 * RecyclerView's adapter, its manager's endpoint or the laid-out row texts show the expected
 * state. Loading is asynchronous and a cached first page often shows before the fresh one, so the
 * tests wait on conditions instead of asserting at once. Rows exist only after a layout, which
 * texts() forces whenever rows are read or a scroll must reach the list's end. backendAnswers is
 * public and is also used by the settings tests.
 */
package com.brabevex.wiki.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.ApiRequest;
import app.wiki.adapter.NotificationAdapter;
import app.wiki.adapter.SearchAdapter;
import app.wiki.adapter.TagListAdapter;
import app.wiki.adapter.WorkerSearchAdapter;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.NotificationModel;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.util.ApiEndpoint;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen (LQ_HOME) as opened after login: feed tabs, paging, refresh, favourites, search, notifications. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	/**
	 * Runs once before all tests of the class; each test then works only with users it creates
	 * itself.
	 */
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/**
	 * Reuses the caller's intent, so extras put there beforehand, such as open_men, reach the
	 * activity; setClass and the type extra overwrite any target or type set earlier. setup()
	 * brings the activity to resumed before it is returned.
	 */
	static BaseHeaderActivity open(FragmentFactory.WOKFragment type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class);
		intent.putExtra("wok_fragment_type", type);
		return Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
	}

	/** A view of the shown fragment (the activity's own layout reuses some ids, e.g. searchET). */
	@SuppressWarnings("unchecked")
	static <T extends View> T view(BaseHeaderActivity activity, int id) {
		// Searching the fragment's own view avoids the activity's view with the same id; because
		// the cast is unchecked, a wrong T fails only where the result is used.
		return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container).getView().findViewById(id);
	}

	/** Lays the list out as on a phone screen and returns the texts of the given view in its rows. */
	static List<String> texts(RecyclerView list, int id) {
		// Exact 480 × 4000 px specs make the RecyclerView create its rows in the test; only rows
		// that fit in those 4000 px become children, so texts of rows further down are not
		// returned, and rows without the given view are skipped.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(id);
			if (text != null)
				texts.add(text.getText().toString());
		}
		return texts;
	}

	/** Whether the backend's answer to the request (as the logged-in user) contains the text. */
	public static boolean backendAnswers(String text, ApiRequest endpoint, Object... urlValues) {
		// Any failure of the request becomes an AssertionError, so the method declares no
		// exceptions and can sit inside waitUntil conditions; false means only that the text is
		// absent.
		try {
			return TestSupport.request(endpoint, urlValues).contains(text);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the main looper and the background requests run for half a second. */
	static void settle() throws InterruptedException {
		// Waits on wall-clock time and not on a state, so it always takes at least 500 ms however
		// fast the work ends.
		long end = System.currentTimeMillis() + 500;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Names are sent one at a time in the given order as the logged-in user;
	 * latestFeedShowsNewestTagsFirst relies on a later name coming out newer.
	 */
	private static void seedTags(String... names) throws Exception {
		for (String name : names)
			TestSupport.request(ApiEndpoint.TAG_DETAILS, "me", name, 901);
	}

	private static RecyclerView feed(BaseHeaderActivity activity) throws InterruptedException {
		RecyclerView list = view(activity, R.id.recyclerview);
		// Returns once the adapter is a TagListAdapter holding a first tag, which may still be the
		// cached page and not the fresh one.
		TestSupport.waitUntil(() -> list.getAdapter() instanceof TagListAdapter && ((TagListAdapter) list.getAdapter()).getTag(0) != null);
		return list;
	}

	@Test
	public void latestFeedShowsNewestTagsFirst() throws Exception {
		TestSupport.signUpAndLogIn("home1@example.com");
		// Of the two seeded tags the second is newer, so once the fresh page is in it must come
		// first and the other second.
		seedTags("Latest one", "Latest two");
		RecyclerView list = feed(open(FragmentFactory.WOKFragment.LQ_HOME, new Intent()));
		// The cached first page shows at once; the fresh one follows.
		TestSupport.waitUntil(() -> texts(list, R.id.tag_name_TV).get(0).equals("Latest two"));
		assertEquals("Latest one", texts(list, R.id.tag_name_TV).get(1));
	}

	@Test
	public void feedShowsTagNamesInDisplayForm() throws Exception {
		TestSupport.signUpAndLogIn("home-format@example.com");
		// A stored name with an underscore and a lower-case first letter must show with a space
		// and capitals, so albert_Einstein shows as Albert Einstein.
		seedTags("albert_Einstein");
		RecyclerView list = feed(open(FragmentFactory.WOKFragment.LQ_HOME, new Intent()));
		TestSupport.waitUntil(() -> texts(list, R.id.tag_name_TV).get(0).equals("Albert Einstein"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		TestSupport.signUpAndLogIn("home2@example.com");
		// Twelve tags with the cached first page cleared give a fresh first page of exactly 10
		// items and leave more for the next page.
		for (int i = 0; i < 12; i++)
			seedTags("Paged " + i);
		WOKerDataRealmHelper.getInstance().executeExtraTransaction(new WOKerDataRealmHelper.SimpleWOKerDataCallback() {
			@Override
			public void update(WMUserExtra extra) {
				extra.setLatestTags(new RealmList<>()); // no first page cached, as for a new install
			}
		});
		RecyclerView list = feed(open(FragmentFactory.WOKFragment.LQ_HOME, new Intent()));
		settle(); // the cached first page shows at once; the fresh one follows
		assertEquals(10, list.getAdapter().getItemCount());
		// The layout from texts() gives the list rows before scrollBy, which has nothing to move
		// on a list with no children; the 4000 px scroll then reaches the end and the paging
		// listener asks for the next page.
		texts(list, R.id.tag_name_TV);
		list.scrollBy(0, 4000);
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 10);
	}

	@Test
	public void pullFromTopReloadsTheFeed() throws Exception {
		TestSupport.signUpAndLogIn("home3@example.com");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		// The tag is added after the first load, so it can only appear through the reload that the
		// top pull starts.
		seedTags("Pulled in");
		((SwipyRefreshLayout) view(activity, R.id.swipyrefreshlayout)).pull(SwipyRefreshLayoutDirection.TOP);
		TestSupport.waitUntil(() -> texts(list, R.id.tag_name_TV).contains("Pulled in"));
	}

	@Test
	public void favouriteButtonFavouritesTheTagAtTheBackend() throws Exception {
		TestSupport.signUpAndLogIn("home4@example.com");
		seedTags("Favourite me");
		RecyclerView list = feed(open(FragmentFactory.WOKFragment.LQ_HOME, new Intent()));
		TagListAdapter adapter = (TagListAdapter) list.getAdapter();
		texts(list, R.id.tag_name_TV);
		settle(); // the whole first page fits on the screen, so the paging listener reloads it once
		TestSupport.waitUntil(() -> texts(list, R.id.tag_name_TV).indexOf("Favourite me") == 0);
		settle(); // a layout after the page grew makes the paging listener reload it: tap once that answer is in
		texts(list, R.id.tag_name_TV);
		// Each tap on the first row's button flips the favourite flag of the adapter's first tag;
		// the flag and the backend's favourites list are checked after the first tap and again,
		// reversed, after the second.
		list.getChildAt(0).findViewById(R.id.favorite_btn).performClick();
		TestSupport.waitUntil(() -> adapter.getTag(0).isFavorite());
		assertTrue(backendAnswers("Favourite me", ApiEndpoint.LQ_FAVORITES, "me"));
		list.getChildAt(0).findViewById(R.id.favorite_btn).performClick();
		TestSupport.waitUntil(() -> !adapter.getTag(0).isFavorite());
		assertTrue(!backendAnswers("Favourite me", ApiEndpoint.LQ_FAVORITES, "me"));
	}

	@Test
	public void popularTabListsMostTakenTags() throws Exception {
		TestSupport.signUpAndLogIn("home5@example.com");
		seedTags("Popular one");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		// The popular tab switches the adapter's manager to LQ_POPULAR_BY_DATE; showsFeed also
		// needs a first tag, so the wait covers the answer arriving.
		view(activity, R.id.popular_btn).performClick();
		TestSupport.waitUntil(() -> showsFeed(list, ApiEndpoint.LQ_POPULAR_BY_DATE));
	}

	private static boolean showsFeed(RecyclerView list, ApiEndpoint endpoint) {
		TagListAdapter adapter = (TagListAdapter) list.getAdapter();
		// Compares the manager's endpoint by reference and needs a loaded first tag; it gives
		// false while the manager is still null.
		return adapter.getManager() != null && adapter.getManager().getApiURL() == endpoint && adapter.getTag(0) != null;
	}

	@Test
	public void meTabTappedOnReachesTheFavourites() throws Exception {
		TestSupport.signUpAndLogIn("home11@example.com");
		// The favourite is made at the backend before the screen opens, so the favourites feed has
		// this tag to show first.
		TestSupport.request(ApiEndpoint.FAVORITE_TAG, "me", "Me favourite");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		for (int i = 0; i < 3; i++) // Me (created quizzes), then challenges, then favourites
			view(activity, R.id.you_btn).performClick();
		TestSupport.waitUntil(() -> showsFeed(list, ApiEndpoint.LQ_FAVORITES));
		assertEquals("Me favourite", ((TagListAdapter) list.getAdapter()).getTag(0).getName());
	}

	@Test
	public void subjectTabSwitchesBetweenMainAndAdded() throws Exception {
		TestSupport.signUpAndLogIn("home12@example.com");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		// The subject tab alternates: the first tap shows the main subjects, the second the added
		// ones and relabels the button with the added string.
		view(activity, R.id.subject_btn).performClick();
		TestSupport.waitUntil(() -> showsFeed(list, ApiEndpoint.LQ_SUBJECT_MAIN));
		view(activity, R.id.subject_btn).performClick();
		TestSupport.waitUntil(() -> showsFeed(list, ApiEndpoint.LQ_SUBJECT_ADDED));
		assertEquals(activity.getString(R.string.added), ((TextView) view(activity, R.id.subject_btn)).getText().toString());
	}

	@Test
	public void latestTabTapSwitchesToTheGridView() throws Exception {
		TestSupport.signUpAndLogIn("home6@example.com");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		// Taps latest at most three times and stops as soon as the list uses a
		// StaggeredGridLayoutManager; each tap is followed by a waitUntil on a condition that is
		// already true, and the assertion fails if no tap brought the grid.
		for (int i = 0; i < 3 && !(list.getLayoutManager() instanceof StaggeredGridLayoutManager); i++) {
			view(activity, R.id.latest_btn).performClick();
			TestSupport.waitUntil(() -> true);
		}
		assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
	}

	/** Taps the search logo the given number of times, each time letting its spin end (the scope moves on then). */
	private static void tapSearchLogo(BaseHeaderActivity activity, int times) throws InterruptedException {
		// The next tap waits until the logo has no animation or its animation has ended, because
		// the tests count taps to pick a scope: 1 for Wikipedia articles, 2 for quizzes, 3 for
		// users.
		View logo = view(activity, R.id.search_logo);
		for (int i = 0; i < times; i++) {
			logo.performClick();
			TestSupport.waitUntil(() -> logo.getAnimation() == null || logo.getAnimation().hasEnded());
		}
	}

	@Test
	public void wikipediaSearchScopeFindsArticles() throws Exception {
		TestSupport.signUpAndLogIn("home9@example.com");
		seedTags("Searchable planet");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		tapSearchLogo(activity, 1);
		((EditText) view(activity, R.id.searchET)).setText("searchable");
		// Typing in searchET starts the search; the list swaps to a SearchAdapter whose single
		// result must be the seeded tag.
		TestSupport.waitUntil(() -> list.getAdapter() instanceof SearchAdapter && list.getAdapter().getItemCount() == 1);
		assertEquals("Searchable planet", ((SearchAdapter) list.getAdapter()).getItem(0).getName());
	}

	@Test
	public void quizSearchScopeFindsTags() throws Exception {
		TestSupport.signUpAndLogIn("home10@example.com");
		seedTags("Quizzable moon");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		tapSearchLogo(activity, 2);
		((EditText) view(activity, R.id.searchET)).setText("quizzable");
		// The quiz scope keeps a TagListAdapter, so the test waits for the seeded tag by name and
		// then expects it to be the only item.
		TestSupport.waitUntil(() -> list.getAdapter() instanceof TagListAdapter && ((TagListAdapter) list.getAdapter()).getTag(0) != null
				&& "Quizzable moon".equals(((TagListAdapter) list.getAdapter()).getTag(0).getName()));
		assertEquals(1, list.getAdapter().getItemCount());
	}

	@Test
	public void quizSearchKeepsItsResultsAndPagesOnScroll() throws Exception {
		TestSupport.signUpAndLogIn("home14@example.com");
		for (int i = 0; i < 12; i++)
			seedTags("Glacier " + i);
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		tapSearchLogo(activity, 2);
		((EditText) view(activity, R.id.searchET)).setText("glac");
		// All twelve seeded tags match the typed prefix; the first answer shows part of them, and
		// after the scroll the laid-out rows must reach all twelve, including the last.
		TestSupport.waitUntil(() -> texts(list, R.id.tag_name_TV).contains("Glacier 0"));
		list.scrollBy(0, 4000);
		TestSupport.waitUntil(() -> texts(list, R.id.tag_name_TV).size() == 12);
		assertTrue(texts(list, R.id.tag_name_TV).contains("Glacier 11"));
	}

	@Test
	public void quizSearchWithNoMatchSaysSo() throws Exception {
		TestSupport.signUpAndLogIn("home14b@example.com");
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		feed(activity);
		tapSearchLogo(activity, 2);
		((EditText) view(activity, R.id.searchET)).setText("no such quiz");
		// With no match the screen shows a dialog whose android.R.id.message text is the no-result
		// string; the view's type is tested first because the latest dialog may be an earlier one
		// without such a view.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
				&& activity.getString(R.string.not_result_wiki_quiz_search).contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
	}

	@Test
	public void userSearchScopeFindsUsersAndShowsFollowersOnEmptyText() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("home7@example.com");
		// The second user logs in and follows the first; saveWOKerLogin, with an empty callback,
		// then makes the first user the logged-in one again.
		TestSupport.signUpAndLogIn("home7b@example.com");
		TestSupport.request(ApiEndpoint.FOLLOW_WOKER, "me", me.getId());
		UserRealmHelper.getInstance().saveWOKerLogin(me, firstTime -> {
		});
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		tapSearchLogo(activity, 3);
		// With empty search text the user scope lists followers, so the single follower is the
		// only row; typing part of a name then brings a WorkerSearchAdapter with more than one
		// match.
		TestSupport.waitUntil(() -> !(list.getAdapter() instanceof TagListAdapter) && list.getAdapter().getItemCount() == 1);
		((EditText) view(activity, R.id.searchET)).setText("Ann");
		TestSupport.waitUntil(() -> list.getAdapter() instanceof WorkerSearchAdapter && list.getAdapter().getItemCount() > 1);
	}

	@Test
	public void notificationsListShowsANewFollowerAndMarksItSeen() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("home8@example.com");
		TestSupport.signUpAndLogIn("home8b@example.com");
		TestSupport.request(ApiEndpoint.FOLLOW_WOKER, "me", me.getId());
		UserRealmHelper.getInstance().saveWOKerLogin(me, firstTime -> {
		});
		// The open_men extra opens the screen on the notifications list, so the list is taken from
		// the activity directly.
		Intent intent = new Intent().putExtra("open_men", true);
		RecyclerView list = open(FragmentFactory.WOKFragment.LQ_HOME, intent).findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() instanceof NotificationAdapter && list.getAdapter().getItemCount() == 1);
		assertTrue(texts(list, R.id.messageTV).get(0).startsWith("Ann Lee"));
		list.getChildAt(0).findViewById(R.id.action_btn).performClick(); // "Profile": marks it seen, opens the follower's profile
		// Marking it seen is checked through the backend's notification list, which must then hold
		// a status of 0.
		TestSupport.waitUntil(() -> backendAnswers("\"status\":0", ApiEndpoint.MEN, "me"));
	}

	@Test
	public void notificationsListReadsAHeartAndAChatMessage() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("home15@example.com");
		// The first user creates a question; the second hearts it and sends the first a chat
		// message, so after switching back the first user has two notifications, the message
		// listed before the heart.
		long qid = TestSupport.createQuestion("Largest moon?", "Moons", "Ganymede", "Titan");
		TestSupport.signUpAndLogIn("home15b@example.com");
		TestSupport.request(com.brabevex.connectionlayer.http.CommonAPI.HEART_QUESTION, qid);
		APIManager send = APIManager.build(ApiEndpoint.CHAT_SUBMIT);
		URLUtil.setUrlParam(send, "me", me.getId());
		send.addNamedPair("msg", "Hi");
		send.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(send).execute().close();
		UserRealmHelper.getInstance().saveWOKerLogin(me, firstTime -> {
		});
		RecyclerView list = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent().putExtra("open_men", true)).findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() instanceof NotificationAdapter && list.getAdapter().getItemCount() == 2);
		assertEquals(List.of("Ann Lee sent you a message", "Ann Lee liked your question: Largest moon?"), texts(list, R.id.messageTV));
		// A quick battle reads as won (type 10), lost (11) or tie (12).
		String battle = "{\"tpid\":%d,\"create_date\":\"2026-12-18 10:00:00\",\"user\":{\"name\":\"Ann Lee\"},\"info\":{\"user_score\":3,\"opp_score\":1}}";
		((NotificationAdapter) list.getAdapter()).setNotifications(JsonUtils.fromJson("[" + String.format(battle, 10) + "," + String.format(battle, 11) + ","
				+ String.format(battle, 12).replace("2026-12-18 10:00:00", "") + "]", JsonUtils.getParameterizedType(List.class, NotificationModel.class)));
		// setNotifications replaces the backend's items with three quick-battle notifications made
		// from one template, differing only in tpid, with the scores 3 and 1 in each text; the
		// third has its date removed.
		assertEquals(List.of("You Won against Ann Lee, 3 to 1", "You Lost against Ann Lee, 3 to 1", "You Tie against Ann Lee, 3 to 1"),
				texts(list, R.id.messageTV));
		assertEquals("", texts(list, R.id.date_TV).get(2)); // a date that does not parse is left blank
	}

	/** The first view of the given type in the tree. */
	private static <T extends View> T find(View root, Class<T> type) {
		// The same depth-first search as in the settings tests, with the ViewGroup check folded
		// into the loop condition so a leaf view ends the loop at once.
		if (type.isInstance(root))
			return type.cast(root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void wikiSetSearchScopeFindsSetsByName() throws Exception {
		TestSupport.signUpAndLogIn("home13@example.com");
		// Two sets are created straight at the backend, each request carrying its name as a named
		// pair and the logged-in user's token.
		for (String name : new String[]{"Solar system set", "Ocean set"}) {
			APIManager create = APIManager.build(ApiEndpoint.WIKI_SET_CREATE);
			URLUtil.setUrlParam(create, "me");
			create.addNamedPair("name", name);
			create.setToken(UserRealmHelper.getInstance().getWOKerToken());
			WOKHttpConnection.makeHttpRequest(create).execute().close();
		}
		BaseHeaderActivity activity = open(FragmentFactory.WOKFragment.LQ_HOME, new Intent());
		RecyclerView list = feed(activity);
		view(activity, R.id.latest_btn).performLongClick(); // the latest options: the last one shows wiki sets
		// The long click shows the latest options dialog; the first child of its ScrollView holds
		// the options, and index 5 is the wiki set option.
		ScrollView options = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ScrollView.class);
		((ViewGroup) options.getChildAt(0)).getChildAt(5).performClick();
		// The wiki set feed must list exactly the two new sets; typing then filters it down to the
		// one whose name matches solar.
		TestSupport.waitUntil(() -> showsFeed(list, ApiEndpoint.WIKI_SET_LATEST) && list.getAdapter().getItemCount() == 2);
		((EditText) view(activity, R.id.searchET)).setText("solar");
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
	}
}

/*
 * Exercises the booklet screen against the test backend. Each test signs up its own user, makes
 * its data with direct API calls, opens BaseHeaderActivity on the WIKI_SET fragment and works its
 * views. It then checks both the fragment's adapter and the backend's own lists. Loading is
 * asynchronous, so every wait polls with TestSupport.waitUntil. row forces a fixed layout on a
 * list before reading its children, because nothing else lays it out.
 */
package com.brabevex.wiki.ui.wikiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonParser;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WikiSetTest {
	@BeforeClass
	public static void backend() {
		// One backend serves the whole class; the different sign-up addresses keep each test's
		// booklets apart.
		TestSupport.startBackend();
	}

	/** Opens the booklet screen as TagArticleFragment does. */
	private static BaseHeaderActivity openSets() {
		// The intent carries the fragment type and a tag, the extras the screen reads to show the
		// booklet list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.WIKI_SET)
				.putExtra("tag_object", new WikiTag(9228, "Earth"));
		return Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
	}

	/** A booklet of the logged-in user's, made at the backend; returns its id. */
	private static long createSet(String name) throws Exception {
		// The create request goes out for the user "me" with the stored token; the id is read from
		// data.wikiset_id in the JSON reply, so a reply without it throws.
		APIManager create = APIManager.build(ApiEndpoint.WIKI_SET_CREATE);
		URLUtil.setUrlParam(create, "me");
		create.addNamedPair("name", name);
		create.setToken(UserRealmHelper.getInstance().getWOKerToken());
		return JsonParser.parseString(WOKHttpConnection.makeHttpRequest(create).execute().body().string())
				.getAsJsonObject().getAsJsonObject("data").get("wikiset_id").getAsLong();
	}

	/** A view of the screen's fragment (the activity's header has views of the same ids). */
	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Activity screen, int id) {
		// The header has views with the same ids, so the search starts at the fragment's root.
		return (T) ((BaseHeaderActivity) screen).getActiveFragment().getView().findViewById(id);
	}

	private static View row(RecyclerView list, int i) {
		// An exact 480 by 4000 pixel layout makes the list bind rows; child i matches adapter
		// position i only while the list is unscrolled.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(i);
	}

	@Test
	public void createsABookletThatIsListed() throws Exception {
		TestSupport.signUpAndLogIn("wikiset-me@example.org");
		BaseHeaderActivity activity = openSets();
		WikiSetFragment sets = (WikiSetFragment) activity.getActiveFragment();

		view(activity, R.id.fab).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.wiki_name_ET)).setText("Planets");
		dialog.findViewById(R.id.create_btn).performClick();

		TestSupport.waitUntil(() -> sets.adapter.getBooklets().stream().anyMatch(b -> "Planets".equals(b.getName())));
		assertTrue(TestSupport.request(ApiEndpoint.WIKI_SET_LIST, "me").contains("Planets"));
	}

	@Test
	public void addsAPickedWikiToTheBooklet() throws Exception {
		TestSupport.signUpAndLogIn("wikiset-add@example.org");
		long mars = TestSupport.tag("Mars").getId();
		long set = createSet("Red things");
		BaseHeaderActivity activity = openSets();
		WikiSetFragment sets = (WikiSetFragment) activity.getActiveFragment();
		RecyclerView list = view(activity, R.id.recyclerview);
		// A new user's only booklet is the one just made, so a count of 1 means the first load has
		// finished.
		TestSupport.waitUntil(() -> sets.adapter.getItemCount() == 1);

		row(list, 0).findViewById(R.id.add_wiki_btn).performClick();
		// The add button starts an activity for a result; Robolectric only records it, so the test
		// builds that activity by hand from the recorded intent.
		ShadowActivity.IntentForResult toAdd = shadowOf(activity).getNextStartedActivityForResult();
		Activity add = Robolectric.buildActivity(BaseHeaderActivity.class, toAdd.intent).setup().get();
		((EditText) view(add, R.id.searchET)).setText("Mars");
		RecyclerView results = view(add, R.id.recyclerview);
		TestSupport.waitUntil(() -> results.getAdapter().getItemCount() > 0);
		row(results, 0).performClick();
		ViewGroup chips = view(add, R.id.tagsLayout);
		TestSupport.waitUntil(() -> chips.getChildCount() == 1);
		view(add, R.id.finish_btn).performClick();
		// The picker's result code and data are handed back under the recorded request, as if the
		// system had returned them, and the booklet's count is updated from them.
		shadowOf(activity).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

		assertEquals(1, sets.adapter.getBooklet(0).getTotalWiki());
		assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.wiki_count_tv)).getText().toString());
		assertTrue(TestSupport.request(ApiEndpoint.WIKI_SET_LIST_WIKI_ARTICLE, "me", set).contains("\"tid\":" + mars));
	}

	@Test
	public void aBookletRowShowsItsFormattedName() throws Exception {
		TestSupport.signUpAndLogIn("wikiset-name@example.org");
		createSet("red_planets");
		BaseHeaderActivity activity = openSets();
		WikiSetFragment sets = (WikiSetFragment) activity.getActiveFragment();
		TestSupport.waitUntil(() -> sets.adapter.getItemCount() == 1);
		// The stored name "red_planets" is shown with the underscore as a space and a capital
		// first letter: "Red planets".
		assertEquals("Red planets", ((TextView) row(view(activity, R.id.recyclerview), 0).findViewById(R.id.nameTV)).getText().toString());
	}

	@Test
	public void pullingAtTheEndLoadsTheNextPageAndTheStarFavoursABooklet() throws Exception {
		TestSupport.signUpAndLogIn("wikiset-pages@example.org");
		// Eleven booklets fill one page of ten and leave one for the next page.
		for (int i = 1; i <= 11; i++)
			createSet("Set " + i);
		BaseHeaderActivity activity = openSets();
		WikiSetFragment sets = (WikiSetFragment) activity.getActiveFragment();
		TestSupport.waitUntil(() -> sets.adapter.getItemCount() == 10);

		((SwipyRefreshLayout) view(activity, R.id.swipyrefreshlayout)).pull(SwipyRefreshLayoutDirection.BOTTOM);
		TestSupport.waitUntil(() -> sets.adapter.getItemCount() == 11);
		// Index 10 holds "Set 1", the oldest, so the list runs newest first, and row 0 below is
		// "Set 11".
		assertEquals("Set 1", sets.adapter.getBooklet(10).getName());

		row(view(activity, R.id.recyclerview), 0).findViewById(R.id.favorite_btn).performClick();
		TestSupport.waitUntil(() -> sets.adapter.getBooklet(0).isFavorite());
		assertTrue(TestSupport.request(ApiEndpoint.WIKI_SET_LIST_FAVORITE, "me").contains("Set 11"));
	}

	/** Drags the wiki at that position to the left across the list, as a finger swipe does. */
	private static void swipeLeft(RecyclerView wikis, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // earlier row animations end
		View wiki = wikis.findViewHolderForAdapterPosition(position).itemView;
		long t = SystemClock.uptimeMillis();
		// The drag starts 10 pixels inside the right edge: with a right edge of 480 it starts at
		// 470 and moves left by 47 per step.
		float y = wiki.getTop() + wiki.getHeight() / 2f, x = wiki.getRight() - 10;
		wikis.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			wikis.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
		wikis.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
	}

	@Test
	public void aSwipedWikiStaysOnUndoAndIsDeletedAfterTheDelayOtherwise() throws Exception {
		TestSupport.signUpAndLogIn("wikiset-swipe@example.org");
		long set = createSet("Moons");
		long io = TestSupport.tag("Io").getId(), titan = TestSupport.tag("Titan").getId();
		TestSupport.request(ApiEndpoint.WIKI_SET_ADD_WIKI, "me", set, io);
		TestSupport.request(ApiEndpoint.WIKI_SET_ADD_WIKI, "me", set, titan);
		BaseHeaderActivity activity = openSets();
		WikiSetFragment sets = (WikiSetFragment) activity.getActiveFragment();
		RecyclerView list = view(activity, R.id.recyclerview);
		TestSupport.waitUntil(() -> sets.adapter.getItemCount() == 1);
		row(list, 0).findViewById(R.id.expand_btn).performClick();
		RecyclerView wikis = row(list, 0).findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> wikis.getAdapter().getItemCount() == 2);

		swipeLeft(wikis, 0);
		// The swiped row leaves the adapter at once, while the deletion itself waits.
		TestSupport.waitUntil(() -> wikis.getAdapter().getItemCount() == 1);
		// Half a second lets the snackbar appear so its action can be clicked; the undo puts the
		// row back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
		assertEquals(2, wikis.getAdapter().getItemCount());

		// The second row is the one the checks below expect to be Titan.
		swipeLeft(wikis, 1);
		TestSupport.waitUntil(() -> wikis.getAdapter().getItemCount() == 1);
		// Five seconds of looper time pass the delay, so the deletion request is sent; the backend
		// is then polled until Titan is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		TestSupport.waitUntil(() -> {
			try {
				return !TestSupport.request(ApiEndpoint.WIKI_SET_LIST_WIKI_ARTICLE, "me", set).contains("\"tid\":" + titan);
			} catch (Exception e) {
				// The request's checked exception is rethrown unchecked, so the condition can be a
				// lambda and any failure ends the test.
				throw new AssertionError(e);
			}
		});
		// Io, whose swipe was undone, must still be in the booklet, and the booklet's total drops
		// to one.
		assertTrue(TestSupport.request(ApiEndpoint.WIKI_SET_LIST_WIKI_ARTICLE, "me", set).contains("\"tid\":" + io));
		assertEquals(1, sets.adapter.getBooklet(0).getTotalWiki());
	}
}

/*
 * Robolectric tests of the scoreboard screen that run against a backend started once for the
 * class, sign up fresh users with distinct e-mails, open the screen through HomeFragmentTest.open
 * and then drive its buttons, search field and place pickers. Since loading is asynchronous, each
 * test polls with TestSupport.waitUntil on the adapter's users or on backend answers instead of
 * asserting at once. The board helper finds the fragment and waits until its adapter holds at
 * least one user, master makes a user who answers their own question, and pick plays the place
 * editor's result back to the activity.
 */
package com.brabevex.wiki.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.wiki.adapter.ScoreBoardAdapter;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scoreboard (SCOREBOARD) as opened from the navigation: the masters list and following a listed user. */
@RunWith(RobolectricTestRunner.class)
public class ScoreboardFragmentTest {
	@BeforeClass
	public static void backend() {
		// Runs once before every test of the class, so all tests share one backend and the users
		// earlier tests made.
		TestSupport.startBackend();
	}

	@Test
	public void followButtonOnAListedUserFollowsThem() throws Exception {
		// Two other users are signed up first so the board can list more than two, and me is
		// signed up last.
		TestSupport.signUpAndLogIn("board1b@example.com");
		TestSupport.signUpAndLogIn("board1c@example.com");
		UserBase me = TestSupport.signUpAndLogIn("board1@example.com");
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.SCOREBOARD, new Intent());
		RecyclerView list = HomeFragmentTest.view(activity, R.id.recyclerview);
		// The adapter may be swapped in late, so the wait checks its type before reading its
		// users.
		TestSupport.waitUntil(() -> list.getAdapter() instanceof ScoreBoardAdapter && ((ScoreBoardAdapter) list.getAdapter()).getUsers().size() > 2);
		assertTrue(HomeFragmentTest.texts(list, R.id.name_TV).stream().anyMatch(name -> name.startsWith("Ann")));
		// Takes the first row that is not me: if me is at position 0 the other user is at 1,
		// otherwise at 0.
		int row = ((ScoreBoardAdapter) list.getAdapter()).getUsers().get(0).getUid() == me.getId() ? 1 : 0;
		long other = ((ScoreBoardAdapter) list.getAdapter()).getUsers().get(row).getUid();
		// Takes the next row after the one just picked, again skipping me: with me at 0 it is row
		// 1 then 2, with me at 1 it is row 0 then 2, and otherwise 0 then 1.
		int second = ((ScoreBoardAdapter) list.getAdapter()).getUsers().get(row + 1).getUid() == me.getId() ? row + 2 : row + 1;
		// The follow button comes with the row's details; a second user's details open after it.
		for (int open : new int[] {row, second}) {
			// A row's follow button only gets its tag once its details have loaded, which is why
			// each expand waits for that tag.
			list.getChildAt(open).findViewById(R.id.expand_btn).performClick();
			TestSupport.waitUntil(() -> HomeFragmentTest.texts(list, R.id.name_TV) != null
					&& list.getChildAt(open).findViewById(R.id.add_woker_btn).getTag() != null);
		}
		list.getChildAt(row).findViewById(R.id.add_woker_btn).performClick();
		// The trailing comma keeps an id like 12 from matching a listed uid of 123.
		TestSupport.waitUntil(() -> HomeFragmentTest.backendAnswers("\"uid\":" + other + ",", ApiEndpoint.USER_FRIENDS, "me"));
	}

	private static ScoreboardFragment board(BaseHeaderActivity activity) throws InterruptedException {
		// The screen's fragment sits in the navigation drawer's frame container, and its adapter
		// field is read directly from this same package.
		ScoreboardFragment board = (ScoreboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container);
		// Waiting for a non-empty adapter lets tests click filters only after the first load has
		// arrived.
		TestSupport.waitUntil(() -> board.adapter != null && board.adapter.getUsers().size() > 0);
		return board;
	}

	@Test
	public void masterAndTimeButtonsRefilterTheBoard() throws Exception {
		// The master is made before the viewing user, so the session that opens the board belongs
		// to board2.
		master("board2b@example.com");
		TestSupport.signUpAndLogIn("board2@example.com");
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.SCOREBOARD, new Intent());
		ScoreboardFragment board = board(activity);
		HomeFragmentTest.view(activity, R.id.wiki_master_btn).performClick();
		// The filter's request URL changes as soon as the button is clicked, so it is checked
		// before waiting for the reload.
		assertEquals(ApiEndpoint.SCOREBOARD_WIKI_MASTER, board.filter.getApiManager().getApiURL());
		TestSupport.waitUntil(() -> board.adapter.getUsers().size() > 0);
		HomeFragmentTest.view(activity, R.id.last_7d_btn).performClick();
		// The last-seven-days button adds a date parameter to the same request.
		assertTrue(board.filter.getApiManager().getNameValuePairs().containsKey("date"));
		TestSupport.waitUntil(() -> board.adapter.getUsers().size() > 0);
	}

	/** A new user who answers their own question on "Mars" right: the tag's wiki master. */
	private static UserBase master(String email) throws Exception {
		UserBase master = TestSupport.signUpAndLogIn(email);
		long qid = TestSupport.createQuestion("Which planet is red?", "Mars", "Mars", "Venus");
		APIManager answer = APIManager.build(ApiEndpoint.QUIZ_ANSWER_SUBMIT);
		answer.addNamedPair("qid", qid);
		// Takes the aid of the first answer in data.ans of the question as the server returns it.
		answer.addNamedPair("aid", JsonParser.parseString(TestSupport.request(ApiEndpoint.GET_SINGLE_QUESTION, "me", qid)).getAsJsonObject()
				.getAsJsonObject("data").getAsJsonArray("ans").get(0).getAsJsonObject().get("aid").getAsLong());
		// Sent with the token of the user just signed up, so the answer counts for the master.
		answer.setToken(UserRealmHelper.getInstance().getWOKerToken());
		// The response is closed at once because only the server's side effect is needed.
		WOKHttpConnection.makeHttpRequest(answer).execute().close();
		return master;
	}

	@Test
	public void wikiMasterBoardListsTheTagsMastersOnly() throws Exception {
		UserBase master = master("board5b@example.com");
		UserBase me = TestSupport.signUpAndLogIn("board5@example.com");
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.SCOREBOARD, new Intent());
		ScoreboardFragment board = board(activity);
		HomeFragmentTest.view(activity, R.id.wiki_master_btn).performClick();
		TestSupport.waitUntil(() -> board.adapter.getUsers().stream().anyMatch(u -> u.getUid() == master.getId()));
		// The viewing user has answered nothing, so the master board must leave them out.
		assertTrue(board.adapter.getUsers().stream().noneMatch(u -> u.getUid() == me.getId()));
	}

	@Test
	public void searchTextNarrowsTheBoardToMatchingNames() throws Exception {
		TestSupport.signUpAndLogIn("board3b@example.com");
		APIManager rename = APIManager.build(CommonAPI.USER);
		// Renames the first user to Zora through the user endpoint before the second user signs
		// up.
		rename.setBodyJson("{\"fn\":\"Zora\"}");
		rename.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(rename).execute().close();
		TestSupport.signUpAndLogIn("board3@example.com");
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.SCOREBOARD, new Intent());
		ScoreboardFragment board = board(activity);
		TestSupport.waitUntil(() -> board.adapter.getUsers().size() > 1);
		// The lowercase query still has to find "Zora", and only that one user may remain.
		board.searchField.setText("zora");
		TestSupport.waitUntil(() -> board.adapter.getUsers().size() == 1 && "Zora".equals(board.adapter.getUsers().get(0).getFn()));
	}

	@Test
	public void countryButtonNarrowsTheBoardToTheUsersCountry() throws Exception {
		TestSupport.signUpAndLogIn("board4b@example.com");
		UserBase me = TestSupport.signUpAndLogIn("board4@example.com");
		APIManager move = APIManager.build(CommonAPI.USER);
		// Only me is moved to country 1, so board4b stays outside that country.
		move.setBodyJson("{\"country_id\":1}");
		move.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(move).execute().close();
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.SCOREBOARD, new Intent());
		ScoreboardFragment board = board(activity);
		TestSupport.waitUntil(() -> board.adapter.getUsers().size() > 1);
		TextView country = HomeFragmentTest.view(activity, R.id.scoreboard_country_btn);
		TestSupport.waitUntil(() -> "Sweden".contentEquals(country.getText())); // the stored location, fetched at start
		country.performClick();
		// After the country filter, me is the single user left.
		TestSupport.waitUntil(() -> board.adapter.getUsers().size() == 1 && board.adapter.getUsers().get(0).getUid() == me.getId());
	}

	@Test
	public void aCityPickedInCountry254BeforeAnyStateFiltersTheBoard() throws Exception {
		TestSupport.signUpAndLogIn("board6@example.com");
		APIManager move = APIManager.build(CommonAPI.USER);
		// The country is set before the screen opens, so the button first shows that stored
		// country.
		move.setBodyJson("{\"country_id\":3}");
		move.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(move).execute().close();
		BaseHeaderActivity activity = HomeFragmentTest.open(FragmentFactory.WOKFragment.SCOREBOARD, new Intent());
		ScoreboardFragment board = board(activity);
		TextView country = HomeFragmentTest.view(activity, R.id.scoreboard_country_btn);
		TestSupport.waitUntil(() -> "Nigeria".contentEquals(country.getText()));
		pick(activity, R.id.scoreboard_country_btn, new Place(254, "United States", Place.PlaceType.COUNTRY));
		// The city is picked straight after the country with no state step in between, and the
		// filter must still carry city_id.
		pick(activity, R.id.scoreboard_city_btn, new Place(5, "Boston", Place.PlaceType.CITY));
		assertTrue(board.filter.getApiManager().getNameValuePairs().containsKey("city_id"));
	}

	/** Long-clicks the place button and answers the place editor it opens with the place picked there. */
	private static void pick(BaseHeaderActivity activity, int button, Place place) {
		// The long click starts the editor activity, which Robolectric records so it can be taken
		// back here.
		HomeFragmentTest.view(activity, button).performLongClick();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		// Answers with RESULT_OK and the picked Place under "place_type", the way the editor hands
		// it back.
		shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("place_type", place));
	}
}

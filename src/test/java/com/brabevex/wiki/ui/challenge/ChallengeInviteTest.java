/*
 * Exercises the challenge-invite screen, CIActivity, through each way of finding an opponent: name
 * search, the nearby map, a tag's masters, the random grid and its more button, a personal quiz,
 * and Facebook friends. Opponents sign up first and the inviter last, and later calls act as that
 * user. openInvite builds the screen for a tag, and pickFirst lays out whatever list is showing,
 * taps its first invite button and returns the opponent stored on the dialog. Most tests then tap
 * the dialog's challenge button and wait for a toast, because the invite request is asynchronous.
 */
package com.brabevex.wiki.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.challenge2.CIActivity;
import com.brabevex.wiki.util.ApiEndpoint;

import app.wiki.adapter.CIRandomAdapter;

import com.facebook.FacebookSdk;
import com.google.gson.JsonParser;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChallengeInviteTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void searchesAnOpponentAndSendsTheInvite() throws Exception {
		TestSupport.signUpAndLogIn("ci-opp@example.org");
		TestSupport.signUpAndLogIn("ci-me@example.org");
		CIActivity activity = openInvite(7);

		activity.findViewById(R.id.wokers_btn).performClick();
		// Idling the main looper runs the work the tab click posted, so the search field and list
		// exist before text is entered.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.searchET)).setText("Ann");
		// Runs the work the text change queued, which sends the search.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// Both the adapter and its rows arrive asynchronously, so the condition checks for null
		// before counting.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.invite_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_challenge_btn).performClick();

		TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		// Only the generic error toast is ruled out, so any other message passes as success.
		assertNotEquals("Something goes wrong!", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aTappedNearbyMarkerBecomesTheOpponent() throws Exception {
		TestSupport.signUpAndLogIn("ci-near@example.org");
		// The opponent's last position is stored slightly north-east of the fix set below for the
		// inviter, at 59.34, 18.07 against 59.33, 18.06.
		TestSupport.request(ApiEndpoint.USER_NEARBY, "me", 59.34, 18.07); // as Navigator.reportNearbyLocation sends it
		TestSupport.signUpAndLogIn("ci-me2@example.org");
		// The permission and the injected fix let the screen read a location without a real
		// provider.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location("fused");
		here.setLatitude(59.33);
		here.setLongitude(18.06);
		LocationServices.setLocation(here);
		CIActivity activity = openInvite(7);

		// A long click, not a plain click, on the random button opens this screen.
		activity.findViewById(R.id.random_btn).performLongClick(); // the nearby map
		shadowOf(Looper.getMainLooper()).idle();
		Fragment nearby = activity.getSupportFragmentManager().findFragmentById(R.id.ci_fragment_container);
		// A one-element array holds the map because the callback lambda cannot assign a local
		// variable.
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) nearby.getChildFragmentManager().findFragmentById(R.id.mapview)).getMapAsync(m -> map[0] = m);
		// Waits for both the map callback and the loaded markers.
		TestSupport.waitUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty());
		assertEquals("Ann Lee", map[0].getMarkers().get(0).getTitle()); // the other user where they last were
		assertEquals(new LatLng(59.34, 18.07), map[0].getMarkers().get(0).getPosition());
		// The marker tap selects that user, and the bottom bar then opens the challenge dialog for
		// them.
		map[0].performMarkerClick(map[0].getMarkers().get(0));
		nearby.getView().findViewById(R.id.bottom_bar).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_challenge_btn).isShown());
	}

	private static CIActivity openInvite(long tagId) {
		// The quiz id is 100000 plus the tag id, so tag 7 gives a NormalQuiz with qzid 100007
		// named Earth.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CI).putExtra("tag_object", new WikiTag(tagId, "Earth"))
				.putExtra("quiz_model", (NormalQuiz) JsonUtils.fromJson("{\"qzid\":" + (100000 + tagId) + ",\"qzn\":\"Earth\"}", NormalQuiz.class));
		return Robolectric.buildActivity(CIActivity.class, intent).setup().get();
	}

	/** Taps the first row's invite button of the list shown; returns the opponent the challenge dialog holds. */
	private static Object pickFirst(CIActivity activity) throws Exception {
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		// Measuring and laying out creates the rows, without which getChildAt(0) is null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.invite_btn).performClick();
		// The dialog keeps its opponent as the done button's tag, and callers cast the result to
		// UserBase.
		return ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).getTag();
	}

	@Test
	public void theMastersTabOffersThoseWhoPlayedTheTag() throws Exception {
		UserBase master = TestSupport.signUpAndLogIn("ci-master@example.org");
		long tid = ChallengeTestData.tagWithQuestion();
		// The only user who played the tag must be the first row of the masters tab.
		assertEquals(master.getId(), ((UserBase) pickFirst(mastersTab(tid, "ci-me3@example.org"))).getId());
	}

	/** The logged-in user plays the tag's quiz (server set-up); then a new user opens the invite screen's masters tab. */
	private static CIActivity mastersTab(long tid, String email) throws Exception {
		// As the logged-in user, this starts a challenge on the tag's quiz (qzid 100000 plus tid)
		// with opponent id 0, which is what makes that user a master of the tag.
		APIManager start = APIManager.build(ApiEndpoint.CHALLENGE_START);
		URLUtil.setUrlParam(start, "me", 0, 100000 + tid);
		ChallengeTestData.send(start, "chid");
		// The inviter signs up only after the server set-up, so the master is always the other
		// user.
		TestSupport.signUpAndLogIn(email);
		CIActivity activity = openInvite(tid);
		activity.findViewById(R.id.master_btn).performClick();
		// Lets the tab switch and its list request run before the caller reads the list.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void anInviteWaitsInTheOpponentsPendingTabAndIsPlayedFromThere() throws Exception {
		UserBase opp = TestSupport.signUpAndLogIn("ci-inv-opp@example.org");
		// The opponent creates a question whose tag is then looked up by the name Mars.
		TestSupport.createQuestion("Which planet is red?", "Mars", "Mars", "Venus");
		pickFirst(mastersTab(TestSupport.tag("Mars").getId(), "ci-inv-me@example.org")); // the opponent played the tag: its only master
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_challenge_btn).performClick();
		TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("Challenge sent to Ann Lee", ShadowToast.getTextOfLatestToast());

		// Switches the logged-in user to the opponent. The empty callback ignores the first-time
		// flag.
		UserRealmHelper.getInstance().saveWOKerLogin(opp, firstTime -> {
		});
		BaseHeaderActivity pending = Robolectric.buildActivity(BaseHeaderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BaseHeaderActivity.class).putExtra("wok_fragment_type", WOKFragment.CHALLENGE_LIST)).setup().get();
		RecyclerView list = pending.findViewById(R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).findViewById(R.id.play_btn).performClick();
		// The play button only records the loading screen's intent, so it is built here to let it
		// start the challenge.
		Robolectric.buildActivity(BaseHeaderActivity.class, shadowOf(pending).getNextStartedActivity()).setup();
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(TakeChallengeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Once the invite has been taken up, the server's pending list is expected to report
		// status 0.
		assertEquals(0, JsonParser.parseString(TestSupport.request(ApiEndpoint.CHALLENGE_PENDING, "me")).getAsJsonObject().getAsJsonObject("head").get("status").getAsInt());
	}

	@Test
	public void theRandomGridLeavesOutThoseAlreadyChallengedOnTheQuiz() throws Exception {
		UserBase asked = TestSupport.signUpAndLogIn("ci-asked@example.org");
		TestSupport.signUpAndLogIn("ci-asker@example.org");
		TestSupport.createQuestion("Which city is a capital?", "Stockholm", "Stockholm", "Uppsala");
		long tid = TestSupport.tag("Stockholm").getId();
		// The invite goes straight to the server before the screen opens, so the grid loads after
		// that user has already been challenged on qzid 100000 plus tid.
		TestSupport.request(ApiEndpoint.CHALLENGE_INVITE, "me", asked.getId(), tid, 100000 + tid);
		RecyclerView grid = openInvite(tid).findViewById(R.id.recyclerview); // the random tab is the first one shown
		TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
		// The grid must contain no user with the invited user's id.
		assertTrue(((CIRandomAdapter) grid.getAdapter()).getUsers().stream().noneMatch(u -> u.getId() == asked.getId()));
	}

	@Test
	public void aPersonalQuizInviteIsListedAmongTheQuizsChallenges() throws Exception {
		TestSupport.signUpAndLogIn("ci-mq-opp@example.org");
		TestSupport.signUpAndLogIn("ci-mq-me@example.org");
		ManualQuiz quiz = ChallengeTestData.personalQuiz();
		// This screen gets only the personal quiz, with no tag_object extra.
		CIActivity activity = Robolectric.buildActivity(CIActivity.class, new Intent(RuntimeEnvironment.getApplication(), CIActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CI).putExtra("quiz_model", quiz)).setup().get();
		activity.findViewById(R.id.ci_more_btn).performClick();
		UserBase picked = (UserBase) pickFirst(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_challenge_btn).performClick();
		TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("Challenge sent to Ann Lee", ShadowToast.getTextOfLatestToast());
		// The match includes the trailing comma so that a uid of 12 cannot match inside 123.
		assertTrue(TestSupport.request(ApiEndpoint.MQ_CHALLENGES, "me", quiz.getId()).contains("\"uid\":" + picked.getId() + ","));
	}

	@Test
	public void theRandomTabsMoreButtonOffersRandomWokers() throws Exception {
		TestSupport.signUpAndLogIn("ci-rand-opp@example.org");
		UserBase me = TestSupport.signUpAndLogIn("ci-rand-me@example.org");
		CIActivity activity = openInvite(7); // the random tab is the first one shown

		// The more button fills the list with random users, which pickFirst then reads.
		activity.findViewById(R.id.ci_more_btn).performClick();
		// The inviter is never offered as their own opponent.
		assertNotEquals(me.getId(), ((UserBase) pickFirst(activity)).getId());
	}

	@Test
	public void aFacebookFriendWithTheAppIsChallengedByFacebookId() throws Exception {
		TestSupport.signUpAndLogIn("ci-fb-me@example.org");
		// A fake Facebook account with id 900 that has one friend, id 901, who is expected to be
		// listed because that friend has the app.
		FacebookSdk.setAccount(new FacebookSdk.Account("900", "fb-token", "Ann", "Lee", null, null, null, null,
				Collections.singletonList(new String[]{"901", "Bo", "Ek"})));
		CIActivity activity = openInvite(7);

		activity.findViewById(R.id.fb_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = activity.findViewById(R.id.recyclerview);
		// Exactly one row is expected: the single friend.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// In this list the avatar, not an invite button, opens the challenge dialog.
		list.getChildAt(0).findViewById(R.id.avatar_pic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The opponent is identified by the friend's Facebook id, not by an app user id.
		assertEquals("901", ((UserBase) dialog.findViewById(R.id.done_btn).getTag()).getFacebookID());
		dialog.findViewById(R.id.dialog_challenge_btn).performClick();
		TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertNotEquals("Something goes wrong!", ShadowToast.getTextOfLatestToast());
	}
}

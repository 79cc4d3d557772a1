/*
 * Plays challenges from the loading screen into TakeChallengeActivity and checks what the server
 * and the result screen show. playAndAnswer starts from any intent that names the loading screen,
 * whether the test built it or a tapped challenge push produced it. It taps the first answer and
 * waits for the server to count it. playRightAgainst taps the correct answer and waits for the
 * result texts, which resultTexts joins with spaces for a single comparison. The logged-in user is
 * switched between plays so that each side plays once.
 */
package com.brabevex.wiki.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brabevex.connectionlayer.model.AnswerBase;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.firebase.MyFirebaseMessagingService;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class ChallengePlayTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void theCountdownStartsTheChallengeAndAnAnswerIsSubmitted() throws Exception {
		UserBase opp = TestSupport.signUpAndLogIn("play-opp@example.org");
		long tid = ChallengeTestData.tagWithQuestion();
		TestSupport.signUpAndLogIn("play-me@example.org");
		// The opponent entry is parsed from JSON with that user's id, a name and the quiz id
		// 100000 plus tid.
		TagWOKer woker = JsonUtils.fromJson("{\"uid\":" + opp.getId() + ",\"fn\":\"Ann\",\"ln\":\"Lee\",\"qzid\":" + (100000 + tid) + "}", TagWOKer.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_LOADING)
				.putExtra("tag_object", new WikiTag(tid, "Earth"))
				.putExtra("w2_obj", woker);
		playAndAnswer(intent, opp.getId());
	}

	/** A challenge push (type 1) for a pending challenge of another player's, tapped, plays that challenge. */
	@Test
	public void aTappedChallengePushPlaysTheChallenge() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("push-me@example.org");
		UserBase opp = TestSupport.signUpAndLogIn("push-opp@example.org");
		long tid = ChallengeTestData.tagWithQuestion(), qzid = 100000 + tid;
		// The opponent, who is logged in, starts a challenge against me on the quiz, so it is
		// pending for me.
		TestSupport.request(ApiEndpoint.CHALLENGE_START, "me", me.getId(), qzid);
		UserRealmHelper.getInstance().saveWOKerLogin(me, firstTime -> {
		});
		// The push is delivered straight to the service's handler. Its title and message are
		// URL-encoded, with %20 for spaces.
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("sender")
				.addData("type", "1").addData("uid", String.valueOf(me.getId())).addData("badge", "1").addData("oppid", String.valueOf(opp.getId()))
				.addData("qzid", String.valueOf(qzid)).addData("tid", String.valueOf(tid)).addData("tn", "Earth")
				.addData("title", "Ann").addData("message", "Ann%20challenges%20you").build());
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under the quiz id cast to int. The intent saved in its
		// content PendingIntent is the one a tap would launch.
		playAndAnswer(shadowOf(shadowOf(manager).getNotification((int) qzid).contentIntent).getSavedIntent(), opp.getId());
	}

	/** Opens the screen the intent names (the loading screen), then the challenge it starts, and answers the first question. */
	private static void playAndAnswer(Intent loading, long oppId) throws Exception {
		// The activity class is loaded by name from the intent, so test-built and notification
		// intents both work.
		Robolectric.buildActivity(Class.forName(loading.getComponent().getClassName()).asSubclass(Activity.class), loading).setup();

		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TakeChallengeActivity.class.getName(), started.getComponent().getClassName());
		// The started challenge must carry the same opponent in its user extra.
		assertEquals(oppId, ((TagWOKer) started.getSerializableExtra("user")).getId());

		// Window focus is delivered explicitly after setup, before the question is awaited.
		TakeChallengeActivity play = Robolectric.buildActivity(TakeChallengeActivity.class, started).setup()
				.windowFocusChanged(true).get();
		// layout_1 receives its answer as a tag once the question is bound, so a non-null tag
		// means it is ready to tap.
		TestSupport.waitUntil(() -> play.findViewById(R.id.layout_1) != null && play.findViewById(R.id.layout_1).getTag() != null);
		play.findViewById(R.id.layout_1).performClick();
		// The server counts the answer asynchronously, so the wait ends when the scoreboard
		// reports one answered.
		TestSupport.waitUntil(() -> answeredOnServer() == 1);
	}

	@Test
	public void afterEachSidePlaysTheResultShowsWokbitsPlaceAndHeadToHead() throws Exception {
		UserBase me = TestSupport.signUpAndLogIn("aca-me@example.org");
		UserBase opp = TestSupport.signUpAndLogIn("aca-opp@example.org");
		TestSupport.createQuestion("Which orbits the Earth?", "Moon", "Moon", "Mars");
		long tid = TestSupport.tag("Moon").getId();
		TakeChallengeActivity first = playRightAgainst(me, new WikiTag(tid, "Moon"), 100000 + tid);
		// The parts are wokbits earned, head-to-head, place and places gained, for example "+10Wb
		// 1-0 1 0" after the first right answer.
		assertEquals("+10Wb 1-0 1 0", resultTexts(first));

		// Logs me back in so the second play is by me against the opponent, which makes the
		// head-to-head 1-1.
		UserRealmHelper.getInstance().saveWOKerLogin(me, firstTime -> {
		});
		TakeChallengeActivity second = playRightAgainst(opp, new WikiTag(tid, "Moon"), 100000 + tid);
		assertEquals("+10Wb 1-1 1 1", resultTexts(second)); // both have 10 wokbits: from 2nd place to 1st
	}

	@Test
	public void aPersonalQuizChallengeShowsItsResult() throws Exception {
		UserBase opp = TestSupport.signUpAndLogIn("mq-aca-opp@example.org");
		ManualQuiz quiz = ChallengeTestData.personalQuiz();
		TestSupport.signUpAndLogIn("mq-aca-me@example.org");
		assertEquals("+10Wb 1-0 1 0", resultTexts(playRightAgainst(opp, quiz, quiz.getId())));
	}

	/** Plays the challenge on the quiz (a tag or a personal quiz) against opp from the loading screen, answering right, until the result is filled. */
	private static TakeChallengeActivity playRightAgainst(UserBase opp, Serializable quiz, long qzid) throws Exception {
		// Only the user id and quiz id are filled in, which is all the loading screen needs here.
		TagWOKer woker = JsonUtils.fromJson("{\"uid\":" + opp.getId() + ",\"qzid\":" + qzid + "}", TagWOKer.class);
		Robolectric.buildActivity(BaseHeaderActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_LOADING).putExtra("tag_object", quiz)
				.putExtra("w2_obj", woker)).setup();
		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		TakeChallengeActivity play = Robolectric.buildActivity(TakeChallengeActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().windowFocusChanged(true).get();
		TestSupport.waitUntil(() -> play.findViewById(R.id.layout_1) != null && play.findViewById(R.id.layout_1).getTag() != null);
		// Reads the answer tag on layout_1 and taps it if correct, otherwise layout_2, so the
		// right answer must be in one of the first two slots.
		View right = ((AnswerBase) play.findViewById(R.id.layout_1).getTag()).isCorrect() ? play.findViewById(R.id.layout_1) : play.findViewById(R.id.layout_2);
		right.performClick();
		// The result fields keep text starting with "Aca" until the result arrives.
		TestSupport.waitUntil(() -> !resultTexts(play).startsWith("Aca"));
		return play;
	}

	/** Wokbits earned, head-to-head, place and places gained as the result shows them. */
	private static String resultTexts(TakeChallengeActivity play) {
		return ((TextView) play.findViewById(R.id.aca_usr_wokbits_earned_TV)).getText() + " " + ((TextView) play.findViewById(R.id.aca_h2h_TV)).getText()
				+ " " + ((TextView) play.findViewById(R.id.aca_user_current_position_TV)).getText() + " " + ((TextView) play.findViewById(R.id.aca_position_gain_TV)).getText();
	}

	private static int answeredOnServer() {
		try {
			// Reads data.answered from the logged-in user's scoreboard extra.
			return JsonParser.parseString(TestSupport.request(ApiEndpoint.SCOREBOARD_EXTRA, "me")).getAsJsonObject()
					.getAsJsonObject("data").get("answered").getAsInt();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Opens the head-to-head screen as a BaseHeaderActivity with the H2H fragment type, a
 * HomeChallenges under "tag_object" and an optional ManualQuiz under "quiz_model". Before
 * launching, challengeH2h builds a real challenge on the backend: it starts the challenge, then
 * submits one wrong answer, so the scores the screen fetches exist. The third test sets up a
 * personal quiz with no opponent instead. Assertions poll the score views' texts, because these
 * fill in only after requests return.
 */
package com.brabevex.wiki.ui.graph;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.ui.challenge.ChallengeTestData;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H2hTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/** A challenge I started against a new opponent, with one wrong answer of mine; H2H opened as ChallengeNavigator does (a personal quiz's model when manual). */
	private static BaseHeaderActivity challengeH2h(String me, boolean manual) throws Exception {
		// The opponent signs up first and the viewer last, so the requests below carry the
		// viewer's token.
		UserBase opp = TestSupport.signUpAndLogIn("opp-" + me);
		TestSupport.signUpAndLogIn(me);
		long qzid = 100000 + ChallengeTestData.tagWithQuestion();
		APIManager start = APIManager.build(ApiEndpoint.CHALLENGE_START);
		URLUtil.setUrlParam(start, "me", opp.getId(), qzid);
		start.setToken(UserRealmHelper.getInstance().getWOKerToken());
		// The start response's data holds the challenge id and its questions; both are needed to
		// submit an answer.
		JsonObject started = JsonParser.parseString(WOKHttpConnection.makeHttpRequest(start).execute().body().string()).getAsJsonObject().getAsJsonObject("data");
		long chid = started.get("chid").getAsLong();
		APIManager wrong = APIManager.build(ApiEndpoint.CHALLENGE_SUBMIT);
		wrong.addNamedPair("qid", started.getAsJsonArray("qs").get(0).getAsJsonObject().get("qid").getAsLong());
		// The -1 answer id gives the one wrong answer the method's doc describes.
		wrong.addNamedPair("aid", -1);
		wrong.addNamedPair("chid", chid);
		wrong.addNamedPair("qzid", qzid);
		ChallengeTestData.send(wrong, "qid");
		// Builds the model ChallengeNavigator hands over: an opponent with an id and a first name,
		// plus the challenge id and quiz id.
		HomeChallenges challenge = new HomeChallenges();
		TagWOKer oppWoker = new TagWOKer();
		oppWoker.setId(opp.getId());
		oppWoker.setFirstName("Bo");
		challenge.setOpp(oppWoker);
		challenge.setChallengeId(chid);
		challenge.setQuizId(qzid);
		// For a challenge that is not manual, the quiz_model extra is null.
		ManualQuiz quiz = manual ? new ManualQuiz() : null;
		if (manual)
			quiz.setQzid(qzid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.H2H).putExtra("tag_object", challenge).putExtra("quiz_model", quiz);
		// setup() runs create, start and resume, so the fragment is attached and starts loading.
		return Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();
	}

	@Test
	public void showsBothScoresOfAChallengeAsChallengeNavigatorOpensIt() throws Exception {
		BaseHeaderActivity activity = challengeH2h("h2h-me@example.org", false);
		TextView h2h = activity.findViewById(R.id.h2h_TV);
		// Neither side has answered right, so the head-to-head reads 0 - 0 and the viewer's score
		// reads 0 WB.
		TestSupport.waitUntil(() -> "0 - 0".equals(h2h.getText().toString()));
		TextView userScore = activity.findViewById(R.id.user_score_TV);
		TestSupport.waitUntil(() -> "0 WB".equals(userScore.getText().toString()));
	}

	@Test
	public void showsBothScoresOfAPersonalQuizChallenge() throws Exception {
		BaseHeaderActivity activity = challengeH2h("h2h-mq-challenge@example.org", true);
		TextView oppScore = activity.findViewById(R.id.opp_score_TV);
		// The opponent has not played, so their score reads 0 WB in the personal-quiz case too.
		TestSupport.waitUntil(() -> "0 WB".equals(oppScore.getText().toString()));
	}

	@Test
	public void showsThePlayersScoreOnAPersonalQuizAsTheQuizNavigatorOpensIt() throws Exception {
		TestSupport.signUpAndLogIn("h2h-mq@example.org");
		APIManager create = APIManager.build(ApiEndpoint.MQ_CREATE);
		URLUtil.setUrlParam(create, "me");
		create.addNamedPair("name", "Moons");
		create.addNamedPair("category_id", 1);
		long mqid = ChallengeTestData.send(create, "mqid");
		APIManager answer = APIManager.build(ApiEndpoint.MQ_SUBMIT); // a personal quiz's answers are kept under its mqid
		// createQuestion returns the question id, which is submitted here with answer id -1, as in
		// challengeH2h.
		answer.addNamedPair("qid", TestSupport.createQuestion("Which planet has Titan?", "Saturn", "Saturn", "Mars"));
		answer.addNamedPair("aid", -1);
		answer.addNamedPair("qzid", mqid);
		answer.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(answer).execute().close();
		ManualQuiz quiz = new ManualQuiz();
		quiz.setQzid(mqid);
		HomeChallenges challenge = new HomeChallenges(); // as ChallengeNavigator.startQuizChallenge: no opponent
		// Only the quiz id is set; there is no opponent.
		challenge.setQuizId(quiz.getId());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.H2H).putExtra("tag_object", challenge).putExtra("quiz_model", quiz);
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();

		TextView userScore = activity.findViewById(R.id.user_score_TV);
		TestSupport.waitUntil(() -> "0 WB".equals(userScore.getText().toString()));

		activity.findViewById(R.id.review_btn).performClick(); // no opponent: the quiz's own review
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals(WOKFragment.QUIZ_REVIEW, review.getSerializableExtra("wok_fragment_type"));
		// The review must carry the same personal quiz, checked by its mqid.
		assertEquals(mqid, ((ManualQuiz) review.getSerializableExtra("quiz_model")).getQzid());
	}
}

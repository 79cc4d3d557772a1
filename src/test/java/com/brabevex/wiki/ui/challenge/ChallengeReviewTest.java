/*
 * Opens the challenge review in SharingActivity after the logged-in user has played a challenge
 * right against an opponent who has not played yet. One test covers a tag quiz and one covers a
 * personal quiz. playedRight does the play directly over HTTP: it starts the challenge, picks the
 * correct answers from the returned first question, submits them and returns the challenge id.
 * Each test builds the HomeChallenges extra by hand and waits for the user's wokbits to show, then
 * checks the opponent's zero score or the question review.
 */
package com.brabevex.wiki.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChallengeReviewTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void reviewShowsBothPlayersResultsAsQuizNavigatorOpensIt() throws Exception {
		UserBase opp = TestSupport.signUpAndLogIn("review-opp@example.org");
		TestSupport.signUpAndLogIn("review-me@example.org");
		long tid = ChallengeTestData.tagWithQuestion();
		// A tag challenge uses the regular endpoints with quiz id 100000 plus tid.
		long chid = playedRight(ApiEndpoint.CHALLENGE_START, ApiEndpoint.CHALLENGE_SUBMIT, opp.getId(), 100000 + tid);
		// Only the opponent id, the challenge id and the tag are set, which is what the review
		// screen is given here.
		HomeChallenges challenge = new HomeChallenges();
		TagWOKer oppWoker = new TagWOKer();
		oppWoker.setId(opp.getId());
		challenge.setOpp(oppWoker);
		challenge.setChallengeId(chid);
		WikiTag tag = new WikiTag();
		tag.setId(tid);
		tag.setName("Earth");
		challenge.setWikiTag(tag);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_REVIEW).putExtra("challenge_obj", challenge);
		SharingActivity activity = Robolectric.buildActivity(SharingActivity.class, intent).setup().get();

		TextView userWb = activity.findViewById(R.id.usr_wb_TV);
		// The user's score loads asynchronously. The opponent never played, so 0 Wb is expected
		// once 10 Wb shows.
		TestSupport.waitUntil(() -> "10 Wb".equals(userWb.getText().toString()));
		assertEquals("0 Wb", ((TextView) activity.findViewById(R.id.opp_wb_TV)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.usr_correct_TV)).getText().toString());
	}

	@Test
	public void aPersonalQuizChallengeReviewShowsBothPlayersAndTheQuestions() throws Exception {
		UserBase opp = TestSupport.signUpAndLogIn("mq-review-opp@example.org");
		TestSupport.signUpAndLogIn("mq-review-me@example.org");
		ManualQuiz quiz = ChallengeTestData.personalQuiz();
		HomeChallenges challenge = new HomeChallenges();
		challenge.setOpp(JsonUtils.fromJson("{\"uid\":" + opp.getId() + "}", TagWOKer.class));
		// A personal quiz uses the MQ endpoints and its own id as the quiz id.
		challenge.setChallengeId(playedRight(ApiEndpoint.MQ_CHALLENGE_START, ApiEndpoint.MQ_CHALLENGE_SUBMIT, opp.getId(), quiz.getId()));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_REVIEW).putExtra("challenge_obj", challenge).putExtra("quiz_model", quiz);
		SharingActivity activity = Robolectric.buildActivity(SharingActivity.class, intent).setup().get();

		TextView userWb = activity.findViewById(R.id.usr_wb_TV);
		TestSupport.waitUntil(() -> "10 Wb".equals(userWb.getText().toString()));
		assertEquals("0 Wb", ((TextView) activity.findViewById(R.id.opp_wb_TV)).getText().toString());
		activity.findViewById(R.id.question_review_btn).performClick();
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Unchecked cast: the extra is typed only as Serializable.
		BaseHttpResponse<List<QRModel>, ?> review = (BaseHttpResponse<List<QRModel>, ?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("response_mode");
		assertTrue(review.getData().get(0).getMeResult().isCorrect());
	}

	/** The logged-in user starts a challenge against opp on the quiz (me/<opp>/<qzid>) and answers its question right; returns the chid. */
	private static long playedRight(ApiEndpoint startEndpoint, ApiEndpoint submit, long opp, long qzid) throws Exception {
		APIManager start = APIManager.build(startEndpoint);
		// The path parameters are me, the opponent id and the quiz id.
		URLUtil.setUrlParam(start, "me", opp, qzid);
		start.setToken(UserRealmHelper.getInstance().getWOKerToken());
		// The raw call is used because the response's first question and chid are needed to build
		// the submit.
		JsonObject started = JsonParser.parseString(WOKHttpConnection.makeHttpRequest(start).execute().body().string()).getAsJsonObject().getAsJsonObject("data");
		APIManager right = APIManager.build(submit);
		JsonObject question = started.getAsJsonArray("qs").get(0).getAsJsonObject();
		right.addNamedPair("qid", question.get("qid").getAsLong());
		// Accepts correct as "1" or "true", matched as the whole string. Every answer marked
		// correct is added as an aid.
		for (JsonElement answer : question.getAsJsonArray("answers"))
			if (answer.getAsJsonObject().get("correct").getAsString().matches("1|true"))
				right.addNamedPair("aid", answer.getAsJsonObject().get("aid").getAsLong());
		right.addNamedPair("chid", started.get("chid").getAsLong());
		right.addNamedPair("qzid", qzid);
		ChallengeTestData.send(right, "qid");
		// The chid comes from the start response, since the submit's reply is not read here.
		return started.get("chid").getAsLong();
	}
}

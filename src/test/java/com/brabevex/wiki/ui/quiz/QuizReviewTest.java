/*
 * Robolectric tests of the quiz review screens against a shared backend. takeAndReview builds a
 * finished tag quiz directly over the backend and opens SharingActivity on QUIZ_REVIEW.
 * reviewQuestions goes further: it clicks the summary's review button and builds the
 * REVIEW_QUESTION_ANSWER pager from the intent that click started. page gives the fragment view in
 * the main container, and shows finds visible text. The tests poll with both instead of asserting
 * at once. The manual quiz test sends its requests through TakeQuizTest.send.
 */
package com.brabevex.wiki.ui.quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The review of a taken quiz (QUIZ_REVIEW), as the results screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class QuizReviewTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/** A quiz on the tag taken as TakeQuizActivity sends it: first answer right, second wrong; returns the review screen. */
	static FragmentActivity takeAndReview(String tagName) throws Exception {
		// Both questions are filed under the given tag name, so each test passes its own name to
		// keep its quiz separate.
		TestSupport.createQuestion("Capital of Sweden?", tagName, "Stockholm", "Oslo", "Bergen", "Turku");
		TestSupport.createQuestion("Sea at Stockholm?", tagName, "Baltic", "North", "Black", "Red");
		WikiTag tag = TestSupport.tag(tagName);
		// The started quiz's data holds qs, and each question in it has answers with a correct
		// flag where 1 marks the right one.
		JsonObject started = JsonParser.parseString(TestSupport.request(ApiEndpoint.START_QUIZ, "me", tag.getId(), tag.getQuizId()))
				.getAsJsonObject().getAsJsonObject("data");
		// right is true only for the first question. For each question, the first answer whose
		// correctness equals right is submitted. With two questions, a right answer goes in for
		// the first; right then turns false, so the first wrong answer goes in for the second.
		boolean right = true;
		for (JsonElement q : started.getAsJsonArray("qs")) {
			for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
				if ((a.getAsJsonObject().get("correct").getAsInt() == 1) == right) {
					submit(tag.getId(), tag.getQuizId(), q.getAsJsonObject().get("qid").getAsLong(), a.getAsJsonObject().get("aid").getAsLong());
					break;
				}
			}
			right = false;
		}
		NormalQuiz quiz = new NormalQuiz();
		quiz.setId(tag.getQuizId());
		quiz.setName(tag.getName());
		// As the results screen opens it (QuizNavigator.startQuizReviewForTag).
		Intent review = new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUIZ_REVIEW).putExtra("quiz_model", quiz).putExtra("tag_object", tag);
		return Robolectric.buildActivity(SharingActivity.class, review).setup().get();
	}

	/**
	 * Looks the fragment up on every call, so it reflects whatever fragment the activity holds at
	 * that moment.
	 */
	static View page(FragmentActivity screen) {
		return screen.getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container).getView();
	}

	@Test
	public void showsRightAndWrongAnswersOfTakenQuiz() throws Exception {
		TestSupport.signUpAndLogIn("quiz-review@example.com");
		View page = page(takeAndReview("Gothenburg"));
		// One right and one wrong answer were submitted, so each counter must read 1.
		TestSupport.waitUntil(() -> "1".contentEquals(((TextView) page.findViewById(R.id.question_correctTV)).getText())
				&& "1".contentEquals(((TextView) page.findViewById(R.id.question_incorrectTV)).getText()));
	}

	/** The question review pager as the summary's review button opens it, on its first question. */
	private static FragmentActivity reviewQuestions(String tagName) throws Exception {
		FragmentActivity summary = takeAndReview(tagName);
		// Waits until the summary shows its loaded counts before clicking review.
		TestSupport.waitUntil(() -> "1".contentEquals(((TextView) page(summary).findViewById(R.id.question_correctTV)).getText()));
		page(summary).findViewById(R.id.question_review_btn).performClick();
		// Peeking leaves the started intent queued; getNextStartedActivity then takes it, and that
		// intent is built into a real SharingActivity.
		TestSupport.waitUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
		Intent pager = shadowOf(summary).getNextStartedActivity();
		assertEquals(FragmentFactory.WOKFragment.REVIEW_QUESTION_ANSWER, pager.getSerializableExtra("wok_fragment_type"));
		FragmentActivity review = Robolectric.buildActivity(SharingActivity.class, pager).setup().get();
		// 1/2 together with the first question's visible text confirms the pager opened on
		// question one of two.
		TestSupport.waitUntil(() -> "1/2".contentEquals(((TextView) page(review).findViewById(R.id.question_current_total_TV)).getText())
				&& shows(page(review), "Capital of Sweden?"));
		return review;
	}

	@Test
	public void pagesThroughAnsweredQuestions() throws Exception {
		TestSupport.signUpAndLogIn("question-review@example.com");
		FragmentActivity review = reviewQuestions("Uppsala");
		TextView counter = page(review).findViewById(R.id.question_current_total_TV);
		// One tap on the last edit opens the question's history.
		page(review).findViewById(R.id.created_last_edit_TV).performClick();
		TestSupport.waitUntil(() -> page(review).findViewById(R.id.history_layout).getVisibility() == View.VISIBLE);
		// One tap on the graph button opens the question's chart with the backend's scores.
		page(review).findViewById(R.id.graph_btn).performClick();
		TestSupport.waitUntil(() -> ((BarChart) page(review).findViewById(R.id.barchart)).getData() != null);

		// "Incorrect" keeps only the question answered wrong.
		page(review).findViewById(R.id.incorrectAns_Btn).performClick();
		TestSupport.waitUntil(() -> "1/1".contentEquals(counter.getText()) && shows(page(review), "Sea at Stockholm?"));
	}

	@Test
	public void reviewedAnswerShowsItsWokbitsTimeAndShare() throws Exception {
		TestSupport.signUpAndLogIn("answer-review@example.com");
		View page = page(reviewQuestions("Malmo"));
		assertEquals("10 Wb 3.0s", ((TextView) page.findViewById(R.id.usr_time_1)).getText().toString()); // the right answer, given in 3 s
		// The only answer given to this question was the right one, so its share reads 100 %.
		assertEquals("100 %", ((TextView) page.findViewById(R.id.answer_1_percentage)).getText().toString());
	}

	@Test
	public void reviewsTakenManualQuiz() throws Exception {
		TestSupport.signUpAndLogIn("mq-review@example.com");
		// Creates a manual quiz and reads its mqid from the reply's data object.
		long mqid = JsonParser.parseString(TakeQuizTest.send(APIManager.build(ApiEndpoint.MQ_CREATE), "name", "Capitals"))
				.getAsJsonObject().getAsJsonObject("data").get("mqid").getAsLong();
		TakeQuizTest.send(APIManager.build(ApiEndpoint.QUIZ_ADD_QUESTION), "mqid", mqid, "qid",
				TestSupport.createQuestion("Capital of Norway?", "Earth", "Oslo", "Bergen", "Stockholm", "Turku"));
		// MQ_START returns the quiz's questions; the first one, the only one added, is used.
		JsonObject q = JsonParser.parseString(TestSupport.request(ApiEndpoint.MQ_START, "me", mqid)).getAsJsonObject()
				.getAsJsonObject("data").getAsJsonArray("qs").get(0).getAsJsonObject();
		// correct is read as a boolean here, unlike the 1-or-other int of the tag quiz. The first
		// wrong answer is submitted with status 0 and 3 seconds, with mqid also sent as qzid.
		for (JsonElement a : q.getAsJsonArray("answers"))
			if (!a.getAsJsonObject().get("correct").getAsBoolean()) { // answered wrong, as TakeQuizActivity sends it
				TakeQuizTest.send(APIManager.build(ApiEndpoint.MQ_SUBMIT), "mqid", mqid, "qzid", mqid, "qid", q.get("qid").getAsLong(),
						"aid", a.getAsJsonObject().get("aid").getAsLong(), "status", 0, "time", 3f);
				break;
			}
		ManualQuiz quiz = new ManualQuiz("Capitals");
		quiz.setId(mqid);
		// The review model carries mqid as both id and qzid, matching the submission. No
		// tag_object is passed for a manual quiz.
		quiz.setQzid(mqid);
		Intent review = new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUIZ_REVIEW).putExtra("quiz_model", quiz);
		FragmentActivity summary = Robolectric.buildActivity(SharingActivity.class, review).setup().get();
		View page = page(summary);
		// 0 right and 1 wrong confirm the single wrong submission was recorded.
		TestSupport.waitUntil(() -> "0".contentEquals(((TextView) page.findViewById(R.id.question_correctTV)).getText())
				&& "1".contentEquals(((TextView) page.findViewById(R.id.question_incorrectTV)).getText()));
		page.findViewById(R.id.question_review_btn).performClick(); // its questions, with the answer given
		TestSupport.waitUntil(() -> shadowOf(summary).peekNextStartedActivity() != null);
		FragmentActivity questions = Robolectric.buildActivity(SharingActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
		TestSupport.waitUntil(() -> "1/1".contentEquals(((TextView) page(questions).findViewById(R.id.question_current_total_TV)).getText())
				&& shows(page(questions), "Capital of Norway?"));
	}

	/**
	 * Searches depth first for a TextView with exactly this text. A hidden match counts as false,
	 * but the search goes on through later siblings, so any shown copy makes the result true.
	 */
	static boolean shows(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
			return root.isShown();
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (shows(((ViewGroup) root).getChildAt(i), text))
				return true;
		return false;
	}

	/**
	 * Submits one tag quiz answer as the taking screen does, always with a time of 3 seconds; the
	 * review later shows this as 3.0s.
	 */
	private static void submit(long tid, long qzid, long qid, long aid) throws Exception {
		APIManager api = APIManager.build(ApiEndpoint.QUIZ_ANSWER_SUBMIT);
		URLUtil.setUrlParam(api, "me");
		api.addNamedPair("tid", tid);
		api.addNamedPair("qzid", qzid);
		api.addNamedPair("qid", qid);
		api.addNamedPair("aid", aid);
		api.addNamedPair("time", 3f);
		api.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(api).execute().close();
	}
}

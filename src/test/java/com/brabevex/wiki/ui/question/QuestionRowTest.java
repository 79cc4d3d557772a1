/*
 * Robolectric tests of a question row's expanded part, run against a backend started once for the
 * class. Each test signs up, creates its data over the backend, opens the review screen, clicks
 * views in row 0 and then polls the view or the backend. Some data is set up with direct
 * APIManager requests sent with the user's token, and each such response is closed after use. Rows
 * are looked up again after clicks, since the RecyclerView may rebind the row. The private helpers
 * wrap the backend reads (extra, single) and the expand step that the history and quiz tests need
 * first.
 */
package com.brabevex.wiki.ui.question;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.corelibrary.model.AlertReason;
import com.brabevex.wiki.R;
import com.github.mikephil.charting.charts.BarChart;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The expanded part of a question row: answers, report, history and comments, graph. */
@RunWith(RobolectricTestRunner.class)
public class QuestionRowTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void expandsRowWithAnswerShares() throws Exception {
		TestSupport.signUpAndLogIn("row-expand@example.com");
		TestSupport.createQuestion("Which metal is liquid?", "Earth", "Mercury", "Iron", "Gold", "Tin");
		Activity screen = CreateQuestionTest.open(CreateQuestionTest.screen(FragmentFactory.WOKFragment.REVIEW_QUESTIONS));
		RecyclerView list = CreateQuestionTest.view(screen, R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		CreateQuestionTest.row(list, 0).findViewById(R.id.expand_btn).performClick();
		// Expanding loads the answers asynchronously, so the test waits for the first answer's
		// text before reading its share. With no answer submitted yet, that share is 0%.
		TestSupport.waitUntil(() -> "Mercury".contentEquals(((TextView) CreateQuestionTest.row(list, 0).findViewById(R.id.answer1_ET)).getText()));
		assertTrue("0%".contentEquals(((TextView) CreateQuestionTest.row(list, 0).findViewById(R.id.answer_1_percentage)).getText()));
	}

	@Test
	public void reportsAnotherUsersQuestion() throws Exception {
		TestSupport.signUpAndLogIn("row-author@example.com");
		long qid = TestSupport.createQuestion("Which gas do plants take in?", "Earth", "Carbon dioxide", "Helium", "Neon", "Argon");
		// The second sign-up switches the session, so the screen is opened by a user who did not
		// write the question.
		TestSupport.signUpAndLogIn("row-reporter@example.com");
		View row = CreateQuestionTest.row(EditQuestionsTest.openQuestion(qid), 0);
		View alert = row.findViewById(R.id.alert_icon);
		TestSupport.waitUntil(() -> alert.getVisibility() == View.VISIBLE);
		alert.performClick();
		// Picks the first AlertReason by its string resource, resolved through the application.
		// The test therefore follows the enum's order and its text.
		EditQuestionsTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				RuntimeEnvironment.getApplication().getString(AlertReason.values()[0].getReasonText()));
		// Success is read from the backend: the single-question JSON must show an alert count of
		// 1.
		TestSupport.waitUntil(() -> single(qid).contains("\"alert\":1"));
	}

	@Test
	public void superWokerDisablesAlertOfClassCQuestion() throws Exception {
		TestSupport.signUpAndLogIn("row-super@example.com");
		// Raises the stored user to SUPER_ADMIN inside the helper's transaction, before the
		// question is created and the screen is opened.
		UserRealmHelper.getInstance().executeWOKerTransaction(woker -> ((UserBase) woker).setPrivilege(UserPrivilege.SUPER_ADMIN));
		long qid = TestSupport.createQuestion("Which planet is hottest?", "Earth", "Venus", "Mars", "Saturn", "Uranus");
		// Moves the question to class C directly on the backend. The qid and class go in a JSON
		// body with the user's token, and the response is closed once it returns.
		APIManager toClassC = APIManager.build(ApiEndpoint.UPDATE_QUESTION);
		toClassC.setBodyJson("{\"qid\":" + qid + ",\"question_class\":\"C\"}");
		toClassC.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(toClassC).execute().close();
		RecyclerView list = EditQuestionsTest.openQuestion(qid);
		// A super woker's header shows how many are online.
		TestSupport.waitUntil(() -> ((TextView) list.getRootView().findViewById(R.id.onlineTV)).getText().toString().matches("[1-9][0-9]*"));
		TextView classText = CreateQuestionTest.row(list, 0).findViewById(R.id.clazzTV);
		// The latest dialog is cast to AlertDialog to reach its positive button. Any other dialog
		// type would fail that cast.
		classText.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// ALERT_DISABLE succeeded: the row shows class B.
		TestSupport.waitUntil(() -> "B".contentEquals(classText.getText()));
	}

	@Test
	public void commentsOnOwnQuestionInItsHistory() throws Exception {
		TestSupport.signUpAndLogIn("row-comment@example.com");
		long qid = TestSupport.createQuestion("Which bird cannot fly?", "Earth", "Penguin", "Robin", "Crow", "Swan");
		// log_Btn only acts once the row's details are bound, and expanded waits for exactly that.
		RecyclerView list = expanded(EditQuestionsTest.openQuestion(qid));
		CreateQuestionTest.row(list, 0).findViewById(R.id.log_Btn).performClick();
		// The row is looked up again after the click, so the history views come from the row as it
		// is bound now.
		View row = CreateQuestionTest.row(list, 0);
		RecyclerView history = row.findViewById(R.id.history_recyclerView);
		assertTrue(history.getVisibility() == View.VISIBLE);
		row.findViewById(R.id.chat_icon).performClick();
		((EditText) row.findViewById(R.id.etChatMessage)).setText("Check the spelling");
		row.findViewById(R.id.btnSendMessage).performClick();
		// The local history list grows right after sending. The poll below then checks that the
		// comment reached QUESTION_HISTORY on the backend.
		assertTrue(history.getAdapter().getItemCount() > 0);
		TestSupport.waitUntil(() -> {
			try {
				return TestSupport.request(CommonAPI.QUESTION_HISTORY, qid).contains("Check the spelling");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void showsScoreGraphOfQuestion() throws Exception {
		TestSupport.signUpAndLogIn("row-graph@example.com");
		long qid = TestSupport.createQuestion("Which is a prime?", "Earth", "Seven", "Nine", "Four", "Six");
		// Submits the first answer in the question's ans array, so the backend has a score to
		// chart. The aid is read from the single-question JSON.
		APIManager submit = APIManager.build(ApiEndpoint.QUIZ_ANSWER_SUBMIT);
		URLUtil.setUrlParam(submit, "me");
		submit.addNamedPair("qid", qid);
		submit.addNamedPair("aid", JsonParser.parseString(single(qid)).getAsJsonObject().getAsJsonObject("data")
				.getAsJsonArray("ans").get(0).getAsJsonObject().get("aid").getAsLong());
		submit.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(submit).execute().close();
		// The user's questions, rows closed: one tap on the graph button opens the row with the chart of the backend's scores.
		RecyclerView list = CreateQuestionTest.view(CreateQuestionTest.open(CreateQuestionTest.screen(FragmentFactory.WOKFragment.REVIEW_QUESTIONS)), R.id.recyclerview);
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		CreateQuestionTest.row(list, 0).findViewById(R.id.graph_btn).performClick();
		// Polls for both chart data and visibility, since they can arrive at different moments.
		TestSupport.waitUntil(() -> ((BarChart) CreateQuestionTest.row(list, 0).findViewById(R.id.barchart)).getData() != null
				&& CreateQuestionTest.row(list, 0).findViewById(R.id.barchart).getVisibility() == View.VISIBLE);
	}

	@Test
	public void addsQuestionToQuizAndRemovesIt() throws Exception {
		TestSupport.signUpAndLogIn("row-quiz@example.com");
		long qid = TestSupport.createQuestion("Which river is longest?", "Earth", "Nile", "Rhine", "Thames", "Seine");
		// Creates a manual quiz named Rivers for this user, so the picker below lists exactly one
		// quiz.
		APIManager create = APIManager.build(ApiEndpoint.MQ_CREATE);
		URLUtil.setUrlParam(create, "me");
		create.addNamedPair("name", "Rivers");
		create.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(create).execute().close();
		RecyclerView list = expanded(EditQuestionsTest.openQuestion(qid));
		// The list's context is the hosting activity, which is where the picker is started from.
		Activity screen = (Activity) list.getContext();
		ViewGroup chips = CreateQuestionTest.row(list, 0).findViewById(R.id.quizzes_layout);
		chips.getChildAt(0).performClick();

		// next looks for the ADD_TAG screen started from that activity. The picker is then built
		// as an activity of its own.
		Activity picker = CreateQuestionTest.open(CreateQuestionTest.next(screen, FragmentFactory.WOKFragment.ADD_TAG));
		RecyclerView quizzes = CreateQuestionTest.view(picker, R.id.recyclerview);
		TestSupport.waitUntil(() -> quizzes.getAdapter().getItemCount() == 1);
		CreateQuestionTest.row(quizzes, 0).performClick();
		// Tapping the quiz row adds the question to Rivers. The backend's extra data for the
		// question is polled until the name shows up.
		TestSupport.waitUntil(() -> extra(qid).contains("Rivers"));
		ViewGroup added = CreateQuestionTest.view(picker, R.id.tagsLayout);
		// The added quiz appears as a single chip in tagsLayout. Tapping it removes the question,
		// which is checked by polling until the name is gone.
		TestSupport.waitUntil(() -> added.getChildCount() == 1);
		added.getChildAt(0).performClick();
		TestSupport.waitUntil(() -> !extra(qid).contains("Rivers"));
	}

	/**
	 * Reads the question's extra data for the user. Request failures become an AssertionError, so
	 * the helper can run inside waitUntil lambdas.
	 */
	private static String extra(long qid) {
		try {
			return TestSupport.request(ApiEndpoint.LIST_QUESTION_EXTRA, "me", qid);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The list with its first row expanded and its details bound. */
	private static RecyclerView expanded(RecyclerView list) throws InterruptedException {
		CreateQuestionTest.row(list, 0).findViewById(R.id.expand_btn).performClick();
		// Binding the details is asynchronous, and a click listener on log_Btn is taken as the
		// sign that they are bound.
		TestSupport.waitUntil(() -> CreateQuestionTest.row(list, 0).findViewById(R.id.log_Btn).hasOnClickListeners());
		return list;
	}

	/**
	 * Returns the raw JSON of one question for the user. It is used for the alert check and to
	 * read an answer id.
	 */
	private static String single(long qid) {
		try {
			return TestSupport.request(ApiEndpoint.GET_SINGLE_QUESTION, "me", qid);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}

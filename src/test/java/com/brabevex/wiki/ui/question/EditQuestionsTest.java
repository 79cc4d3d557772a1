/*
 * Robolectric tests that drive the question review screen against one backend started for the
 * whole class. Each test signs up a new user, creates a question over the backend, opens the
 * screen, acts on row 0 and then polls the view or the backend until the change shows.
 * openQuestion opens the screen on a single question id and waits until the list is filled.
 * openQuestion and tap are also used by QuestionRowTest. Screens and rows come from the
 * CreateQuestionTest helpers in the same package.
 */
package com.brabevex.wiki.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.util.ApiEndpoint;

import app.wiki.adapter.QuestionAdapter;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Browsing and editing questions (REVIEW_QUESTIONS, its question rows). */
@RunWith(RobolectricTestRunner.class)
public class EditQuestionsTest {
	/**
	 * Runs once before any test here, so all tests share one backend. Each test therefore signs up
	 * with its own address.
	 */
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	/** The question screen as QuestionManager.openQuestionReviewById opens it, with its list filled. */
	static RecyclerView openQuestion(long qid) throws Exception {
		// These extras open the screen on the one question given by qid. The tests rely on that
		// question landing at position 0, so changing the flags may change what the list loads.
		Activity screen = CreateQuestionTest.open(CreateQuestionTest.screen(FragmentFactory.WOKFragment.REVIEW_QUESTIONS)
				.putExtra("qid", qid).putExtra("flag_back_home", false).putExtra("flag_qh", true).putExtra("flag_qg", false));
		RecyclerView list = CreateQuestionTest.view(screen, R.id.recyclerview);
		// The list fills asynchronously, so the wait needs both an adapter and at least one item.
		// Returning earlier would make row(list, 0) find nothing.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		return list;
	}

	@Test
	public void heartsQuestionFromList() throws Exception {
		TestSupport.signUpAndLogIn("eq-heart@example.com");
		long qid = TestSupport.createQuestion("Which ocean is largest?", "Earth", "Pacific", "Atlantic", "Indian", "Arctic");
		RecyclerView list = openQuestion(qid);
		View row = CreateQuestionTest.row(list, 0);
		assertEquals("Which ocean is largest?", ((TextView) row.findViewById(R.id.question_txt)).getText().toString());

		// The heart is checked only on the backend: the test polls the user's HEARTED_QUESTIONS
		// until the question text appears, so a change on screen alone does not pass.
		row.findViewById(R.id.heart_Btn).performClick();
		TestSupport.waitUntil(() -> {
			try {
				return TestSupport.request(ApiEndpoint.HEARTED_QUESTIONS, "me").contains("Which ocean is largest?");
			} catch (Exception e) {
				// A failed request is rethrown as an AssertionError, an unchecked error, so it can
				// leave the lambda.
				throw new AssertionError(e);
			}
		});
	}

	@Test
	public void changesQuestionClass() throws Exception {
		TestSupport.signUpAndLogIn("eq-class@example.com");
		long qid = TestSupport.createQuestion("Which desert is largest?", "Earth", "Sahara", "Gobi", "Kalahari", "Namib");
		View row = CreateQuestionTest.row(openQuestion(qid), 0);
		TextView classText = row.findViewById(R.id.clazzTV);
		classText.performClick();
		// The class is chosen by its shown label in the latest dialog's view tree. If that text
		// changes, tap clicks nothing and the wait below never succeeds.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "D: needs work");
		TestSupport.waitUntil(() -> "D".contentEquals(classText.getText()));
		// After the row shows D, the backend's JSON for the question must hold the exact class
		// field.
		assertTrue(TestSupport.request(ApiEndpoint.GET_SINGLE_QUESTION, "me", qid).contains("\"class\":\"D\""));
	}

	@Test
	public void quizzesFromTheTagScreenExpandARowWithoutDetails() throws Exception {
		TestSupport.signUpAndLogIn("eq-quizzes@example.com");
		TestSupport.createQuestion("Which river is longest?", "Earth", "Nile", "Amazon", "Volga", "Rhine");
		Activity screen = CreateQuestionTest.open(CreateQuestionTest.screen(FragmentFactory.WOKFragment.REVIEW_QUESTIONS));
		RecyclerView list = CreateQuestionTest.view(screen, R.id.recyclerview);
		// The adapter must already be a QuestionAdapter here, because the assertion below casts to
		// it.
		TestSupport.waitUntil(() -> list.getAdapter() instanceof QuestionAdapter && list.getAdapter().getItemCount() > 0);
		// The tag screen hands back the row and its quizzes under request 105; the row's details are not loaded.
		((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.nav_drawer_frame_container)
				.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("question_group", 0).putExtra("tag_object", new ArrayList<ManualQuiz>()));
		// question_group 0 points the result at the first row. Even with an empty quiz list and no
		// details loaded, that row must end up expanded.
		assertTrue(((QuestionAdapter) list.getAdapter()).getQuestion(0).isExpanded());
	}

	/** Clicks the view showing the text. */
	public static void tap(View root, String text) {
		// Searches the tree depth first and keeps going after a match, so every TextView with
		// exactly this text gets clicked. If nothing matches, nothing happens.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				tap(((ViewGroup) root).getChildAt(i), text);
		}
	}
}

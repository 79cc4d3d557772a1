/*
 * Robolectric tests that take a quiz from the loading screen to the score, against a shared
 * backend. Each test creates questions, sets the user's page size with quizSize and opens
 * BaseHeaderActivity on QUIZ_LOADING. It then takes the TakeQuizActivity intent that screen starts
 * and builds the activity with window focus, which is when the first question appears. Answers are
 * clicked through shown, which polls the active QuestionFragment for an answer with one of the
 * given texts. After the last answer the active fragment becomes EotFragment, and its score views
 * are polled. send and quizSize are plain backend requests with the user's token, and
 * QuizReviewTest reuses send.
 */
package com.brabevex.wiki.ui.quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.ui.effects.EotFragment;
import com.brabevex.wiki.util.ApiEndpoint;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/** Taking a tag's quiz: the loading screen, the questions, the answers and the score. */
@RunWith(RobolectricTestRunner.class)
public class TakeQuizTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void takesTagQuizAndGetsScore() throws Exception {
		TestSupport.signUpAndLogIn("quiz-taker@example.com");
		TestSupport.createQuestion("Which planet has rings?", "Moon", "Saturn", "Mercury", "Venus", "Mars");
		TestSupport.createQuestion("Which planet is red?", "Moon", "Mars", "Earth", "Venus", "Jupiter");
		TestSupport.createQuestion("Which planet is hottest?", "Moon", "Venus", "Earth", "Mars", "Mercury");
		quizSize(2); // two questions a page: the third comes through the first page's next-page link
		Intent loading = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUIZ_LOADING).putExtra("tag_object", TestSupport.tag("Moon"));
		Activity loader = Robolectric.buildActivity(BaseHeaderActivity.class, loading).setup().get();
		// The loading screen starts TakeQuizActivity on its own. Peeking waits without taking the
		// intent, and the next call then takes it.
		TestSupport.waitUntil(() -> shadowOf(loader).peekNextStartedActivity() != null);
		Intent take = shadowOf(loader).getNextStartedActivity();
		assertEquals(TakeQuizActivity.class.getName(), take.getComponent().getClassName());

		// The window takes focus once shown, as on a device: the first question starts then.
		TakeQuizActivity quiz = Robolectric.buildActivity(TakeQuizActivity.class, take).setup().windowFocusChanged(true).get();
		// The tag quiz comes in shuffled order: "Saturn" is right on the rings question, "Earth" wrong on the others.
		for (int i = 0; i < 3; i++)
			answer(quiz, "Saturn", "Earth");
		TestSupport.waitUntil(() -> quiz.getActiveFragment() instanceof EotFragment);
		// One right answer out of three questions shows as 33%.
		TestSupport.waitUntil(() -> "33%".contentEquals(((TextView) quiz.findViewById(R.id.user_percentage_TV)).getText()));
		// The score bar shows the points the backend gave for the one right answer.
		TestSupport.waitUntil(() -> "10 WB".contentEquals(((TextView) quiz.findViewById(R.id.aca_usr_wokbits_earned_TV)).getText()));
		// The results' review button opens the head-to-head of this quiz.
		quiz.findViewById(R.id.eot_review_btn).performClick();
		// getNextStartedActivity takes the intent out of the queue. The TakeQuizActivity intent
		// was already taken, so this reads the activity started by the review click.
		assertEquals(FragmentFactory.WOKFragment.H2H, shadowOf(quiz).getNextStartedActivity().getSerializableExtra("wok_fragment_type"));
	}

	@Test
	public void takesManualQuizByVoiceAndTouchAndGetsScore() throws Exception {
		TestSupport.signUpAndLogIn("mq-taker@example.com");
		// Voice commands are switched on before the quiz opens, so the taking screen can listen
		// for spoken answers.
		TestSupport.enableVoiceCommands();
		long[] qids = {TestSupport.createQuestion("Which metal is magnetic?", "Earth", "Iron", "Gold", "Lead", "Tin"),
				TestSupport.createQuestion("Which gas is inert?", "Earth", "Neon", "Oxygen", "Hydrogen", "Chlorine")};
		Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, ManualQuiz.class, Void.class);
		// The reply is parsed as a BaseHttpResponse with ManualQuiz data to read the new quiz's
		// id.
		long mqid = JsonUtils.<BaseHttpResponse<ManualQuiz, Void>>fromJson(send(APIManager.build(ApiEndpoint.MQ_CREATE), "name", "Elements"), type).getData().getId();
		for (long qid : qids)
			send(APIManager.build(ApiEndpoint.QUIZ_ADD_QUESTION), "mqid", mqid, "qid", qid);
		// One question a page: the second comes through the first page's next-page link (GET_API).
		quizSize(1);
		// The full quiz info is fetched after the questions are added and the page size is set.
		// This ManualQuiz then goes to the loading screen as tag_object.
		ManualQuiz quiz = JsonUtils.<BaseHttpResponse<ManualQuiz, Void>>fromJson(TestSupport.request(ApiEndpoint.MQ_COMPLETE_INFO, "me", mqid), type).getData();
		Intent loading = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUIZ_LOADING).putExtra("tag_object", quiz);
		Activity loader = Robolectric.buildActivity(BaseHeaderActivity.class, loading).setup().get();
		TestSupport.waitUntil(() -> shadowOf(loader).peekNextStartedActivity() != null);
		TakeQuizActivity taking = Robolectric.buildActivity(TakeQuizActivity.class, shadowOf(loader).getNextStartedActivity())
				.setup().windowFocusChanged(true).get();
		// Spoken: the recognizer listens once the question shows, and the answer heard is picked (right).
		shown(taking, "Iron");
		TestSupport.waitUntil(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null
				&& shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent() != null);
		Bundle heard = new Bundle();
		heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("iron")));
		// Delivering the result through the shadow recognizer acts as the spoken answer.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
		answer(taking, "Oxygen"); // wrong
		TestSupport.waitUntil(() -> taking.getActiveFragment() instanceof EotFragment);
		// One right answer out of two questions shows as 50%.
		TestSupport.waitUntil(() -> "50%".contentEquals(((TextView) taking.findViewById(R.id.user_percentage_TV)).getText()));
		// The score bar (MQ_AQA) shows the points the backend gave for the submitted answers (MQ_SUBMIT).
		TestSupport.waitUntil(() -> "10 WB".contentEquals(((TextView) taking.findViewById(R.id.aca_usr_wokbits_earned_TV)).getText()));
	}

	/** Sets the logged-in user's quiz size (questions a page), as the settings send it. */
	static void quizSize(int size) throws Exception {
		APIManager api = APIManager.build(CommonAPI.USER);
		// ww_quiz_limit is the number of questions per page, sent in a JSON body built as a plain
		// string.
		api.setBodyJson("{\"ww_quiz_limit\":" + size + "}");
		api.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(api).execute().close();
	}

	/** Sends a request of the logged-in user with these named values and returns the answer's body. */
	static String send(APIManager api, Object... pairs) throws Exception {
		URLUtil.setUrlParam(api, "me");
		// pairs must alternate a String name and a value, with an even length. Each value is sent
		// as its String.valueOf text, so 3f goes as 3.0.
		for (int i = 0; i < pairs.length; i += 2)
			api.addNamedPair((String) pairs[i], String.valueOf(pairs[i + 1]));
		api.setToken(UserRealmHelper.getInstance().getWOKerToken());
		// Returns the reply body as text, which callers parse for ids.
		return WOKHttpConnection.makeHttpRequest(api).execute().body().string();
	}

	/** Taps the shown question's answer with one of these texts (the answers come shuffled). */
	static void answer(TakeQuizActivity quiz, String... texts) throws Exception {
		shown(quiz, texts).performClick();
	}

	/** Waits for the shown question's answer with one of these texts to take taps, and returns it. */
	static View shown(TakeQuizActivity quiz, String... texts) throws Exception {
		// The four answer slots and their labels are paired by index.
		int[] layouts = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4};
		int[] labels = {R.id.answer_1, R.id.answer_2, R.id.answer_3, R.id.answer_4};
		// A one-element array lets the lambda store the found view, since a captured local must be
		// effectively final.
		View[] tap = new View[1];
		TestSupport.waitUntil(() -> {
			// Only a QuestionFragment counts. Between questions or on the results screen page is
			// null, and the poll repeats.
			View page = quiz.getActiveFragment() instanceof QuestionFragment ? quiz.getActiveFragment().getView() : null;
			for (int i = 0; page != null && i < 4; i++) {
				View layout = page.findViewById(layouts[i]);
				CharSequence label = ((TextView) layout.findViewById(labels[i])).getText();
				// A slot qualifies only when it has a click listener and its label is one of the
				// texts. If several slots match, the last one wins.
				if (layout.hasOnClickListeners() && Arrays.asList(texts).contains(label.toString()))
					tap[0] = layout;
			}
			return tap[0] != null;
		});
		return tap[0];
	}
}

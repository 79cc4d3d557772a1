/*
 * Opens GraphPreviewActivity for a question the viewer answered right and checks the bar chart
 * drawn from the fetched answers. The shared helper creates and answers the question, then builds
 * a QRModel holding only the question id and, optionally, the viewer's own result. It then waits
 * for the chart data: with no own result one bar is expected, and with one, two bars.
 */
package com.brabevex.wiki.ui.graph;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.model.QRModel;
import com.brabevex.wiki.model.WOKerResult;
import com.brabevex.wiki.ui.challenge.ChallengeTestData;
import com.brabevex.wiki.util.ApiEndpoint;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionChartTest {
	@BeforeClass
	public static void backend() {
		TestSupport.startBackend();
	}

	@Test
	public void graphPreviewFetchesAndDrawsTheAnswersOfAQuestion() throws Exception {
		// null means no own result, so only the backend's bar is drawn.
		assertChartOfAnsweredQuestion("chart-me@example.org", null);
	}

	/** The viewer's 0, missing from the backend's bars, joins them in score order: [0, 10]. */
	@Test
	public void aQuestionTheViewerAnsweredShowsTheDistributionGraph() throws Exception {
		assertChartOfAnsweredQuestion("chart-dist@example.org", JsonUtils.fromJson("{\"wokbits\":0}", WOKerResult.class));
	}

	private static void assertChartOfAnsweredQuestion(String email, WOKerResult mine) throws Exception {
		TestSupport.signUpAndLogIn(email);
		long qid = TestSupport.createQuestion("Which planet is red?", "Mars", "Mars", "Venus");
		APIManager answer = APIManager.build(ApiEndpoint.CHALLENGE_SUBMIT);
		answer.addNamedPair("qid", qid);
		answer.addNamedPair("aid", JsonParser.parseString(TestSupport.request(ApiEndpoint.GET_SINGLE_QUESTION, "me", qid)).getAsJsonObject()
				.getAsJsonObject("data").getAsJsonArray("ans").get(0).getAsJsonObject().get("aid").getAsLong()); // right: 10
		// The answer must be recorded before the activity opens, since the chart is built from the
		// fetched answers.
		ChallengeTestData.send(answer, "qid");
		QRModel question = new QRModel(); // as QuestionReviewFragment hands it on, items not loaded yet
		question.setId(qid);
		question.setMeResult(mine);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphPreviewActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.GRAPH_PREVIEW).putExtra("question_model", question);
		GraphPreviewActivity activity = Robolectric.buildActivity(GraphPreviewActivity.class, intent).setup().get();

		BarChart chart = activity.findViewById(R.id.barchart);
		// mine null gives 1 bar, checked at index 0; an own result of 0 gives 2 bars [0, 10],
		// checked at index 1. Either way the last bar sits at 10.
		int bars = mine == null ? 1 : 2;
		TestSupport.waitUntil(() -> chart.getData() != null && chart.getData().getEntryCount() == bars);
		assertEquals(10f, chart.getData().getDataSetByIndex(0).getEntryForIndex(bars - 1).getX(), 0f);
	}
}

package com.brabevex.wiki.ui.graph;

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

	@Test
	public void showsBothScoresOfAChallengeAsChallengeNavigatorOpensIt() throws Exception {
		UserBase opp = TestSupport.signUpAndLogIn("h2h-opp@example.org");
		TestSupport.signUpAndLogIn("h2h-me@example.org");
		long qzid = 100000 + ChallengeTestData.tagWithQuestion();
		APIManager start = APIManager.build(ApiEndpoint.CHALLENGE_START);
		URLUtil.setUrlParam(start, "me", opp.getId(), qzid);
		start.setToken(UserRealmHelper.getInstance().getWOKerToken());
		JsonObject started = JsonParser.parseString(WOKHttpConnection.makeHttpRequest(start).execute().body().string()).getAsJsonObject().getAsJsonObject("data");
		long chid = started.get("chid").getAsLong();
		APIManager wrong = APIManager.build(ApiEndpoint.CHALLENGE_SUBMIT);
		wrong.addNamedPair("qid", started.getAsJsonArray("qs").get(0).getAsJsonObject().get("qid").getAsLong());
		wrong.addNamedPair("aid", -1);
		wrong.addNamedPair("chid", chid);
		wrong.addNamedPair("qzid", qzid);
		ChallengeTestData.send(wrong, "qid");
		HomeChallenges challenge = new HomeChallenges();
		TagWOKer oppWoker = new TagWOKer();
		oppWoker.setId(opp.getId());
		oppWoker.setFirstName("Bo");
		challenge.setOpp(oppWoker);
		challenge.setChallengeId(chid);
		challenge.setQuizId(qzid);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.H2H).putExtra("tag_object", challenge).putExtra("quiz_model", (java.io.Serializable) null);
		BaseHeaderActivity activity = Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup().get();

		TextView h2h = activity.findViewById(R.id.h2h_TV);
		TestSupport.waitUntil(() -> "0 - 0".equals(h2h.getText().toString()));
		TextView userScore = activity.findViewById(R.id.user_score_TV);
		TestSupport.waitUntil(() -> "0 WB".equals(userScore.getText().toString()));
	}
}

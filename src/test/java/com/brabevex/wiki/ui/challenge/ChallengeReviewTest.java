package com.brabevex.wiki.ui.challenge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.HomeChallenges;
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
		APIManager start = APIManager.build(ApiEndpoint.CHALLENGE_START);
		URLUtil.setUrlParam(start, "me", opp.getId(), 100000 + tid);
		start.setToken(UserRealmHelper.getInstance().getWOKerToken());
		JsonObject started = JsonParser.parseString(WOKHttpConnection.makeHttpRequest(start).execute().body().string()).getAsJsonObject().getAsJsonObject("data");
		APIManager right = APIManager.build(ApiEndpoint.CHALLENGE_SUBMIT);
		JsonObject question = started.getAsJsonArray("qs").get(0).getAsJsonObject();
		right.addNamedPair("qid", question.get("qid").getAsLong());
		for (JsonElement answer : question.getAsJsonArray("answers"))
			if (answer.getAsJsonObject().get("correct").getAsInt() == 1)
				right.addNamedPair("aid", answer.getAsJsonObject().get("aid").getAsLong());
		right.addNamedPair("chid", started.get("chid").getAsLong());
		right.addNamedPair("qzid", 100000 + tid);
		ChallengeTestData.send(right, "qid");
		HomeChallenges challenge = new HomeChallenges();
		TagWOKer oppWoker = new TagWOKer();
		oppWoker.setId(opp.getId());
		challenge.setOpp(oppWoker);
		challenge.setChallengeId(started.get("chid").getAsLong());
		WikiTag tag = new WikiTag();
		tag.setId(tid);
		tag.setName("Earth");
		challenge.setWikiTag(tag);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharingActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_REVIEW).putExtra("challenge_obj", challenge);
		SharingActivity activity = Robolectric.buildActivity(SharingActivity.class, intent).setup().get();

		TextView userWb = activity.findViewById(R.id.usr_wb_TV);
		TestSupport.waitUntil(() -> "10 Wb".equals(userWb.getText().toString()));
		assertEquals("0 Wb", ((TextView) activity.findViewById(R.id.opp_wb_TV)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.usr_correct_TV)).getText().toString());
	}
}

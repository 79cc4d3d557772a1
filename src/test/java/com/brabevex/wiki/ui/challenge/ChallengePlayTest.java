package com.brabevex.wiki.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		TagWOKer woker = JsonUtils.fromJson("{\"uid\":" + opp.getId() + ",\"fn\":\"Ann\",\"ln\":\"Lee\",\"qzid\":" + (100000 + tid) + "}", TagWOKer.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHeaderActivity.class)
				.putExtra("wok_fragment_type", WOKFragment.CHALLENGE_LOADING)
				.putExtra("tag_object", new WikiTag(tid, "Earth"))
				.putExtra("w2_obj", woker);
		Robolectric.buildActivity(BaseHeaderActivity.class, intent).setup();

		TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TakeChallengeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(opp.getId(), ((TagWOKer) started.getSerializableExtra("user")).getId());

		TakeChallengeActivity play = Robolectric.buildActivity(TakeChallengeActivity.class, started).setup()
				.windowFocusChanged(true).get();
		TestSupport.waitUntil(() -> play.findViewById(R.id.layout_1) != null && play.findViewById(R.id.layout_1).getTag() != null);
		play.findViewById(R.id.layout_1).performClick();
		TestSupport.waitUntil(() -> answeredOnServer() == 1);
	}

	private static int answeredOnServer() {
		try {
			return JsonParser.parseString(TestSupport.request(ApiEndpoint.SCOREBOARD_EXTRA, "me")).getAsJsonObject()
					.getAsJsonObject("data").get("answered").getAsInt();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

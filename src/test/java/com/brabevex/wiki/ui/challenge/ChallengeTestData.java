/*
 * Builds backend fixtures for the challenge and award tests by sending authenticated requests as
 * whichever user is logged in when a method is called. send attaches the stored token, executes
 * the request and reads one numeric field from the response's "data" object. tagWithQuestion and
 * personalQuiz chain several requests and feed an id from one response into the next, so a user
 * must already be logged in before either is called.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.TestSupport;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.util.ApiEndpoint;
import com.google.gson.JsonParser;

/** Backend set-up for the challenge (and award) tests: requests sent as the logged-in user. */
public final class ChallengeTestData {
	private ChallengeTestData() {
	}

	/**
	 * The token is read at call time, so the request goes out as the currently stored user. There
	 * is no fallback: a response without a "data" object, or without a numeric value under the
	 * field, throws instead of returning a default.
	 */
	public static long send(APIManager api, String field) throws Exception {
		api.setToken(UserRealmHelper.getInstance().getWOKerToken());
		String body = WOKHttpConnection.makeHttpRequest(api).execute().body().string();
		return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get(field).getAsLong();
	}

	/** The logged-in user writes a question under the tag "Earth" (server set-up); returns the tag's id. */
	public static long tagWithQuestion() throws Exception {
		APIManager question = APIManager.build(CommonAPI.CREATE_QUESTION);
		question.setBodyJson("{\"text\":\"Which planet is third?\",\"ans\":[\"Earth\",\"Mars\"]}");
		APIManager tag = APIManager.build(CommonAPI.ADD_TAG);
		URLUtil.setUrlParam(tag, "me");
		// The question has to exist first, because the qid from its response is the value the tag
		// request carries.
		tag.addNamedPair("qid", send(question, "qid"));
		tag.addNamedPair("tag_name", "Earth");
		return send(tag, "tid");
	}

	/** The logged-in user's personal quiz with one question (server set-up), as the quiz's info request gives it. */
	public static ManualQuiz personalQuiz() throws Exception {
		long qid = TestSupport.createQuestion("Which is the largest planet?", "Stockholm", "Jupiter", "Mars");
		APIManager create = APIManager.build(ApiEndpoint.MQ_CREATE);
		URLUtil.setUrlParam(create, "me");
		create.addNamedPair("name", "Planets");
		long mqid = send(create, "mqid");
		APIManager add = APIManager.build(ApiEndpoint.QUIZ_ADD_QUESTION);
		URLUtil.setUrlParam(add, "me");
		add.addNamedPair("mqid", mqid);
		add.addNamedPair("qid", qid);
		// send is not used here, so the token is set by hand; the response is closed unread
		// because only the server-side effect matters.
		add.setToken(UserRealmHelper.getInstance().getWOKerToken());
		WOKHttpConnection.makeHttpRequest(add).execute().close();
		// The quiz is read back through the info request and its data is unwrapped, so the caller
		// gets the server's view of the quiz, including the question just added, rather than a
		// locally built object.
		return JsonUtils.<BaseHttpResponse<ManualQuiz, Void>>fromJson(TestSupport.request(ApiEndpoint.MQ_COMPLETE_INFO, "me", mqid),
				JsonUtils.getParameterizedType(BaseHttpResponse.class, ManualQuiz.class, Void.class)).getData();
	}
}

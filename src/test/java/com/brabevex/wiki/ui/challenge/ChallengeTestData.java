package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.google.gson.JsonParser;

/** Backend set-up for the challenge (and award) tests: requests sent as the logged-in user. */
public final class ChallengeTestData {
	private ChallengeTestData() {
	}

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
		tag.addNamedPair("qid", send(question, "qid"));
		tag.addNamedPair("tag_name", "Earth");
		return send(tag, "tid");
	}
}

/*
 * Checks how WOKHttpConnection.makeHttpRequest turns an APIManager into an OkHttp call. One test
 * executes a real request against the local BackendServer and parses the envelope. The others only
 * inspect the built Request: method, URL, headers and body. Expected URLs are built from the
 * address BackendServer.start returns plus /api.
 */
package com.brabevex.connectionlayer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import okhttp3.Request;
import okio.Buffer;

public class WOKHttpConnectionTest {
	private static String api;

	@BeforeClass
	public static void startBackend() {
		api = BackendServer.start() + "/api";
	}

	@Test
	public void sendsThroughClientToBackend() throws Exception {
		// execute runs the call synchronously. The body is parsed with a type built by JsonUtils
		// as BaseHttpResponse<List<Object>, More>.
		String body = WOKHttpConnection.makeHttpRequest(APIManager.build(CommonAPI.LANGUAGE, APIVersion.API_2_7))
				.execute().body().string();
		BaseHttpResponse<List<Object>, More> response = JsonUtils.fromJson(body, JsonUtils.getParameterizedType(
				BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Object.class), More.class));
		assertTrue(response.isDoneData());
		assertEquals(6, response.getData().size());
		assertEquals(1, response.getMore().getPage().getCurrentPage());
	}

	@Test
	public void getPutsPairsInQueryAndFollowsNextPageAsGiven() throws Exception {
		APIManager get = APIManager.build(CommonAPI.QUESTION_COUNT);
		// For GET, named pairs become the query string, here lngid=901, and the token travels in a
		// header named token.
		get.addNamedPair("lngid", 901);
		get.setToken("t1");
		Request request = WOKHttpConnection.makeHttpRequest(get).request();
		assertEquals("GET", request.method());
		assertEquals(api + "/v2.6/question/count?lngid=901", request.url().toString());
		assertEquals("t1", request.header("token"));

		// A next-page URL replaces the built URL entirely, so lngid no longer appears.
		get.setNextPageUrl(api + "/v2.6/question/count?page=2");
		assertEquals(api + "/v2.6/question/count?page=2", WOKHttpConnection.makeHttpRequest(get).request().url().toString());
	}

	@Test
	public void putIsPostWithOverrideSuffixAndBody() throws Exception {
		// A PUT goes out as POST with an X-HTTP-Method-Override header. Without setToken no token
		// header is sent.
		APIManager put = APIManager.build(CommonAPI.USER, APIVersion.API_2_7);
		// Non-null values become path segments and the null is left out, giving
		// /user/me/new%20york with the space percent-encoded.
		URLUtil.setUrlParam(put, "me", null, "new york");
		put.addNamedPair("fn", "Ann");
		Request request = WOKHttpConnection.makeHttpRequest(put).request();
		assertEquals("POST", request.method());
		assertEquals("PUT", request.header("X-HTTP-Method-Override"));
		assertNull(request.header("token"));
		assertEquals(api + "/v2.7/user/me/new%20york", request.url().toString());
		Buffer form = new Buffer();
		// Named pairs are form-encoded into the body, giving fn=Ann.
		request.body().writeTo(form);
		assertEquals("fn=Ann", form.readUtf8());

		// Setting a JSON body switches the content type to JSON with UTF-8.
		put.setBodyJson("{\"fn\":\"Ann\"}");
		assertEquals("application/json; charset=utf-8",
				WOKHttpConnection.makeHttpRequest(put).request().body().contentType().toString());
	}
}

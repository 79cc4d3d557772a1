package com.brabevex.connectionlayer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class BaseHttpResponseTest {
	private static BaseHttpResponse<List<String>, Object> parse(String json) {
		return new Gson().fromJson(json, new TypeToken<BaseHttpResponse<List<String>, Object>>() {}.getType());
	}

	@Test
	public void envelopeStatusRules() {
		BaseHttpResponse<List<String>, Object> more = parse("{\"head\":{\"status\":2,\"msg\":\"ok\",\"submissiontoken\":\"s1\"},\"data\":[\"a\",\"b\"]}");
		assertTrue(more.isSuccess());
		assertTrue(more.isDoneData());
		assertEquals("s1", more.getHead().getSubmissionToken());
		assertEquals(2, more.getData().size());

		BaseHttpResponse<List<String>, Object> noBody = parse("{\"head\":{}}");
		assertTrue(noBody.isSuccess());
		assertTrue(noBody.isDoneNoBody());
		assertFalse(noBody.isDoneData());
		assertEquals("", noBody.getHead().getMessage());

		BaseHttpResponse<List<String>, Object> nw = parse("{\"head\":{\"status\":-2}}");
		assertFalse(nw.isSuccess());
		assertTrue(nw.isNotAllowedNW());

		assertFalse(parse("{}").isSuccess());
	}
}

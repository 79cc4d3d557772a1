/*
 * Parses JSON envelopes with Gson into BaseHttpResponse<List<String>, More> and checks how the
 * head status maps to the success predicates, with defaults for missing fields.
 */
package com.brabevex.connectionlayer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevex.connectionlayer.model.More;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

public class BaseHttpResponseTest {
	private static BaseHttpResponse<List<String>, More> parse(String json) {
		return new Gson().fromJson(json, new TypeToken<BaseHttpResponse<List<String>, More>>() {}.getType());
	}

	@Test
	public void envelopeStatusRules() {
		// Status 2 with a data array counts as success and as done-with-data. The paging block
		// under more is read through getPage, with current_page mapped to getCurrentPage.
		BaseHttpResponse<List<String>, More> more = parse("{\"head\":{\"status\":2,\"msg\":\"ok\",\"submissiontoken\":\"s1\"},\"data\":[\"a\",\"b\"],"
				+ "\"more\":{\"page\":{\"next\":\"https://h/v2.6/x?page=2\",\"current_page\":1}}}");
		assertTrue(more.isSuccess());
		assertTrue(more.isDoneData());
		assertEquals("s1", more.getHead().getSubmissionToken());
		assertEquals(2, more.getData().size());
		assertEquals("https://h/v2.6/x?page=2", more.getMore().getPage().getNext());
		assertEquals(1, more.getMore().getPage().getCurrentPage());

		// A head with no fields still counts as success and as done-without-body, and the message
		// reads as an empty string rather than null.
		BaseHttpResponse<List<String>, More> noBody = parse("{\"head\":{}}");
		assertTrue(noBody.isSuccess());
		assertTrue(noBody.isDoneNoBody());
		assertFalse(noBody.isDoneData());
		assertEquals("", noBody.getHead().getMessage());

		// Status -2 is not success; isNotAllowedNW is the predicate that recognises it.
		BaseHttpResponse<List<String>, More> nw = parse("{\"head\":{\"status\":-2}}");
		assertFalse(nw.isSuccess());
		assertTrue(nw.isNotAllowedNW());

		// With no head at all, isSuccess is false.
		assertFalse(parse("{}").isSuccess());
	}
}

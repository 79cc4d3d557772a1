package com.brabevex.connectionlayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Language2Test {
	@Test
	public void lookupsFallBackToEnglish() {
		assertEquals(Language2.AR, Language2.fromId(2908));
		assertEquals(Language2.EN, Language2.fromId(12345));
		assertEquals(Language2.EN, Language2.fromId(null));
		assertEquals(Language2.GR, Language2.fromLanguageCode("DE"));
		assertEquals(Language2.EN, Language2.fromLanguageCode("xx"));
		assertEquals(Language2.EN, Language2.fromLanguageCode(null));
	}
}

/*
 * Checks that SupportedLanguage lookups by numeric id and by language code answer EN for unknown
 * values and for null.
 */
package com.brabevex.connectionlayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SupportedLanguageTest {
	@Test
	public void lookupsFallBackToEnglish() {
		assertEquals(SupportedLanguage.AR, SupportedLanguage.fromId(2908));
		assertEquals(SupportedLanguage.EN, SupportedLanguage.fromId(12345));
		assertEquals(SupportedLanguage.EN, SupportedLanguage.fromId(null));
		// The code DE resolves to GR, so codes do not follow the constants' names.
		assertEquals(SupportedLanguage.GR, SupportedLanguage.fromLanguageCode("DE"));
		assertEquals(SupportedLanguage.EN, SupportedLanguage.fromLanguageCode("xx"));
		assertEquals(SupportedLanguage.EN, SupportedLanguage.fromLanguageCode(null));
	}
}

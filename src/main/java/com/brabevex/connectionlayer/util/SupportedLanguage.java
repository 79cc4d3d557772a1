/*
 * Fixed table of supported languages with lookups by numeric id and by language code. Both lookups
 * scan values() in declaration order and fall back to EN, so a null or unknown input gives the
 * same answer as English itself.
 */
package com.brabevex.connectionlayer.util;

/**
 * Each entry holds an id, the name, the text direction ("ltr" or "rtl"), a two-letter language
 * code and an int flag that is 1 or 0.
 */
public enum SupportedLanguage {

	/**
	 * EN uses id 901. The other ids run from 2908 to 2923 in declaration order.
	 */
	EN(901, "English", "ltr","en", 1),
	AR(2908, "العربية", "rtl","ar", 1),
	FR(2909, "Français (France)", "ltr","fr", 1), // FRENCH 
	SV(2910, "Svenska", "ltr","sv", 1),   // SWEDISH 
	GR(2911, "Deutsch", "ltr","de", 0),  // GERMAN 
	SP(2912, "Español", "ltr","es", 1),    // SPANISH  
	PR(2913, "Português (Brasil)", "ltr","pt", 0), // PORTUGUESE 
	DA(2914, "Dansk", "ltr","da", 0),        // DANISH 
	FI(2915, "Suomen kieli", "ltr","fi", 0),    // FINNISH 
	NO(2916, "Norsk", "ltr","no", 0),      // NORWEGIAN 
	IT(2917, "Italiano", "ltr","it", 0),     // ITALIAN 
	RU(2918, "Русский", "ltr","ru", 0),      // RUSSIAN 
	HI(2919, "हिन्दी", "ltr","hi", 0),   // HINDI 
	NL(2920, "Nederlands", "ltr","nl", 0), // DUTCH 
	PL(2921, "Polski", "ltr","pl", 0),			// POLISH
	EL(2922, "Greek", "ltr","el", 0),			// Greek 
	TR(2923, "Türkçe", "ltr","tr", 1); // TURKISH 
	

	/**
	 * Only the constructor writes these fields; there are no setters.
	 */
	private int languageId;
	private String displayName;
	private String textDirection;
	private String languageCode;
	private int flag;
	
	/**
	 * Called once per constant when the enum loads, with id, name, direction, code and flag in
	 * that order.
	 */
	private SupportedLanguage(int languageId, String displayName, String textDirection, String languageCode, int flag) {
		this.languageId = languageId;
		this.displayName = displayName;
		this.textDirection = textDirection;
		this.languageCode = languageCode;
		this.flag = flag;
	}

	// Falls back to EN when the id is null or unknown
	public static SupportedLanguage fromId(Integer languageId) {
		if(languageId != null){
			// Linear scan over the 17 constants; values() returns a fresh array copy on each call.
			for (SupportedLanguage l : SupportedLanguage.values()) {
				// The Integer is unboxed and compared by value, e.g. 2908 yields AR.
				if (l.getId() == languageId) {
					return l;
				}
			}
		}
		// fromId(null) and fromId(2924) both end here and return EN, the same result as
		// fromId(901).
		return EN;
	}

	// Falls back to EN when the code is null or unknown
	public static SupportedLanguage fromLanguageCode(String languageCode) {
		if(languageCode != null){
			for (SupportedLanguage l : SupportedLanguage.values()) {
				// The match ignores case, so "AR" and "ar" both yield AR. The first match in
				// declaration order wins.
				if (l.getLanguageCode().equalsIgnoreCase(languageCode)) {
					return l;
				}
			}
		}
		// The whole string must match, so a code with a region such as "pt-BR" misses and returns
		// EN.
		return EN;
	}


	/**
	 * The number that fromId matches, e.g. 2908 for AR.
	 */
	public int getId() {
		return this.languageId;
	}

	public String getName() {
		return displayName;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public String getTextDirection() {
		return textDirection;
	}

	public int getFlag() {
		return flag;
	}
}

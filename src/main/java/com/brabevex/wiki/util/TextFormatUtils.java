/*
 * Turns titles as they are written in links into display text.
 */
package com.brabevex.wiki.util;

/**
 * Formatting of names shown to the user (Wikipedia tag titles, quiz and user names).
 */
public final class TextFormatUtils {

    private TextFormatUtils() {
    }

    /**
     * Turns a title as it appears in a Wikipedia link into display form: underscores become
     * spaces and the first letter is upper case, e.g. "albert_Einstein" gives "Albert Einstein".
     * Null stays null.
     */
    public static String formatText(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        String spaced = text.replace('_', ' ');
        // Works on the first code point rather than the first char, so a letter that takes two
        // chars is upper-cased whole and charCount skips both of its chars.
        int first = spaced.codePointAt(0);
        return new StringBuilder(spaced.length())
                .appendCodePoint(Character.toUpperCase(first))
                .append(spaced, Character.charCount(first), spaced.length())
                .toString();
    }
}

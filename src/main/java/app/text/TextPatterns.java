/*
 * Holds precompiled regular expressions for spotting URLs in free text. urlPattern finds
 * candidates with an optional scheme, a dotted domain ending in two or more letters, an optional
 * port of up to five digits and an optional path, e.g. "see example.com:8080/x" gives domain
 * "example.com", port "8080" and path "/x". precedingPattern tests the text just before a match,
 * and urlPathPattern trims trailing sentence punctuation.
 */
package app.text;

import java.util.regex.Pattern;

/**
 * Patterns EntityExtractor uses to find URLs in text.
 */
final class TextPatterns {

    /**
     * Groups: 1 the whole match, 2 the character before the URL (or nothing at the start of the
     * text), 3 the URL, 4 the protocol when present, 5 the domain, 6 the port, 7 the path, query
     * and anchor.
     */
    static final Pattern urlPattern = Pattern.compile(
            "(" +
                    "([^\\p{L}\\p{N}@#$]|^)" +
                    "(" +
                    "(https?://)?" +
                    "((?:[\\p{L}\\p{N}](?:[\\p{L}\\p{N}-]*[\\p{L}\\p{N}])?\\.)+\\p{L}{2,})" +
                    "(?::(\\d{1,5}))?" +
                    "(/\\S*)?" +
                    ")" +
                    ")",
            Pattern.CASE_INSENSITIVE);

    /**
     * A character before a URL without protocol that shows it is part of a longer word or path
     * (e.g. "file_name.txt"), not a link.
     */
    static final Pattern precedingPattern = Pattern.compile("[-_./]$");

    /**
     * The URL without the punctuation that ends the sentence it sits in, e.g. "example.com/a)."
     * gives "example.com/a".
     */
    static final Pattern urlPathPattern = Pattern.compile("^\\S*?(?=[.,;:!?'\")\\]]*$)");

    /**
     * The private constructor keeps this a constants-only holder that is never instantiated.
     */
    private TextPatterns() {
    }
}

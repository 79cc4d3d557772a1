/*
 * Internet_down_msg, set in the static block, is not a constant expression, unlike
 * LAST_ANSWER_KEY_WORDS.
 */
package app.strings;

public final class StringIds {
    public static final int LAST_ANSWER_KEY_WORDS=0x7F030001;
    public static final int Internet_down_msg;

    static {
        Internet_down_msg=0x7F030000;
    }
}

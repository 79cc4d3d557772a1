/*
 * Holds three named int constants; placeholder_colors gets its value in the static block.
 */
package app.resources;

public final class MiscResourceIds {
    public static final int Internet_down_msg = 2130903040;

    public static final int LAST_ANSWER_KEY_WORDS = 2130903041;
    public static final int placeholder_colors;

    static {
        placeholder_colors = 2130903060;
    }
}

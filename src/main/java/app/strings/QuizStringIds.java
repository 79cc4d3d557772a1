/*
 * countries is set in the static block, so it is not a constant expression and cannot serve as a
 * switch case label.
 */
package app.strings;

public final class QuizStringIds {
    public static final int correct_answer = 0x7F0F0000;
    public static final int countries;
    public static final int incorrect_answer = 0x7F0F0002;

    static {
        countries = 0x7F0F0001;
    }
}

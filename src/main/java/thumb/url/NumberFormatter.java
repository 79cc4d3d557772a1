/*
 * Divides the magnitude by 1000 until it is under 1000 or the last suffix is reached, then prints
 * one truncated decimal and puts the sign back.
 */
package thumb.url;

import java.util.Locale;

/**
 * Short counts for small labels: 950 stays "950", 1500 gives "1.5K", 2000000 gives "2M".
 */
public final class NumberFormatter {
    private static final String[] SUFFIXES = {"", "K", "M", "B"};

    private NumberFormatter() {
    }

    public static String format(int value) {
        double scaled = Math.abs((double) value);
        int unit = 0;
        while (scaled >= 1000 && unit < SUFFIXES.length - 1) {
            scaled /= 1000;
            unit++;
        }
        String number = unit == 0 ? String.valueOf((long) scaled)
                : String.format(Locale.US, "%.1f", Math.floor(scaled * 10) / 10).replace(".0", "");
        return (value < 0 ? "-" : "") + number + SUFFIXES[unit];
    }
}

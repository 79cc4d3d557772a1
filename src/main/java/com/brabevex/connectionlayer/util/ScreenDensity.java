/*
 * Maps the device display to density buckets in three separate ways, and picks size-suffixed image
 * names. getDpi combines densityDpi with the screen size class and returns the bucket's int.
 * getScreenDensity uses the density scale, with overrides for large and xlarge screens.
 * getScreenSizeQualifier returns a qualifier string instead. The suffix helpers round a pixel size
 * up to one of four fixed steps.
 */
package com.brabevex.connectionlayer.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public enum ScreenDensity {
    /**
     * The int on each constant is what getDpi returns; LDPI and MDPI share the same value.
     */
    LDPI (71),
    MDPI (71),
    HDPI (95),
    XHDPI (160),
    XXHDPI(213),
    XXXHDPI(237);

    private int dpi;

    private ScreenDensity(int dpi) {
        this.dpi = dpi;
    }
    /**
     * Only the normal and large size classes look at densityDpi. Xlarge always gives XHDPI, and
     * small or undefined sizes give LDPI. Normal screens use inclusive bounds and large screens
     * exclusive ones, so densityDpi 240 is HDPI on a normal screen but XXHDPI on a large one.
     */
    public static int getDpi(Context context) {
        ScreenDensity density = LDPI;

        int dpi = context.getResources().getDisplayMetrics().densityDpi;

        int layoutSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (layoutSize) {
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                if (dpi <= 160) {
                    density = MDPI;
                } else if (dpi <= 240) {
                    density = HDPI;
                } else if (dpi <= 320) {
                    density = XHDPI;
                } else if (dpi <= 480) {
                    density = XXHDPI;
                } else { // dpi > 480
                    density = XXXHDPI;
                }
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                if (dpi < 160) {
                    density = HDPI;
                } else if (dpi < 240) {
                    density = XHDPI;
                } else if (dpi < 480) {
                    density = XXHDPI;
                } else { // dpi >= 480
                    density = XXXHDPI;
                }
                break;


            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                density = XHDPI;
                break;

            default:
                density = LDPI;
                break;
        }

        return density.dpi;
    }

    /**
     * Picks the first step the size is below. 100 gives "name_128", 256 or more gives "_512", and
     * zero or a negative size gives "_64".
     */
    public static String appendSizeSuffix(String name, int size) {
        if (size < 64) {
            return name + "_64";
        } else if (size < 128) {
            return name + "_128";
        } else if (size < 256) {
            return name + "_256";
        } else {
            return name + "_512";
        }
    }
    
    /**
     * Uses the larger side in pixels. Before layout both sides are 0, which gives "_64".
     */
    public static String appendViewSizeSuffix(String name, View view) {
        int size = Math.max(view.getWidth(), view.getHeight());
        if (size < 64) {
            return name + "_64";
        } else if (size < 128) {
            return name + "_128";
        } else if (size < 256) {
            return name + "_256";
        } else {
            return name + "_512";
        }
    }
    
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns a predefined enum value for display density
     */
    public static ScreenDensity getScreenDensity(Context context) {
        // Checks run from largest to smallest, and the first match wins. An xlarge screen is
        // always XXXHDPI, and a large one is at least XHDPI whatever its density, so a large
        // screen at 1.5 gives XHDPI.
        float density = context.getResources().getDisplayMetrics().density;
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (density >= 4.0
                || size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            return XXXHDPI;
        }
        // xxhdpi: 3.0
        if (density >= 3.0) {
            return XXHDPI;
        }

        // xhdpi: 2.0
        if (density >= 2.0
                || size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return XHDPI;
        }

        // hdpi: 1.5
        if (density >= 1.5) {
            return HDPI;
        }

        // mdpi: 1.0
        if (density >= 1.0) {
            return MDPI;
        }

        // ldpi: 0.75
        return LDPI;
    }

    /**
     * Returns a predefined size qualifier string for app use
     */
    public static String getScreenSizeQualifier(Context context) {
        // "xlarge" needs both a density of 4.0 or more and a large or xlarge screen. Otherwise a
        // density of 3.0 or more gives "xxxhdpi", even on a large screen. A normal screen at 2.0
        // gets "xhdpi".
        float density = context.getResources().getDisplayMetrics().density;
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (density >= 4.0
                && (size == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                size == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            return "xlarge";
        } else if (density >= 3.0){
            return "xxxhdpi";
        } else if (density >= 2.0
                && size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "large";
        } else {
            return "xhdpi";
        }
    }
}

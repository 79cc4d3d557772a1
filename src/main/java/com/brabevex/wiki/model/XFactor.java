/*
 * Lists the multiplier levels, each holding its integer factor; Gson uses the annotation strings
 * as JSON names for X2 to X4 and the plain name for NONE.
 */
package com.brabevex.wiki.model;

import com.google.gson.annotations.SerializedName;

public enum XFactor {
    @SerializedName("1.99")X2(2),
    @SerializedName("3.99")X3(3),
    @SerializedName("5.99")X4(4),
    NONE(0);

    private int factor;
    private XFactor(int factor) {
        this.factor = factor;
    }
    /**
     * Overloads the name-based valueOf: 2, 3 and 4 give their level, and any other int, including
     * 0 or 1, gives NONE.
     */
    public static XFactor valueOf(int value) {
        switch (value) {
            case 2:
                return X2;
            case 3:
                return X3;
            case 4:
                return X4;
            default:
                return NONE;
        }
    }

    public int intValue() {
        return this.factor;
    }
}

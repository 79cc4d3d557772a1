/*
 * Pairs each time range with an integer id from 0 to 6 and a title string resource. fromId maps a
 * stored id back to a constant and gives ALWAYS for any unknown id. The one-argument form passes
 * lite as false.
 */
package com.brabevex.wiki.util;

import com.brabevex.wiki.R;

public enum TimeRange {
    ALWAYS(0, R.string.tap_popular), LAST_12M(1, R.string.last_12m), LAST_6M(2, R.string.last_6m),
    LAST_30D(3, R.string.last_30d), LAST_7D(4, R.string.last_7d), LAST_24H(5, R.string.last_24h),
    POP_BOOKLET(6, R.string.pop_booklet);

    private int id;
    private int titleRes;

    TimeRange(int id, int titleRes){
        this.id = id;
        this.titleRes = titleRes;
    }

    public static TimeRange fromId(int id) {
        return fromId(id, false);
    }

    public static TimeRange fromId(int id, boolean lite) {
        switch (id) {
            case 0:
                return ALWAYS;
            case 1:
                return LAST_12M;
            case 2:
                return LAST_6M;
            case 3:
                return LAST_30D;
            case 4:
                return LAST_7D;
            case 5:
                return LAST_24H;
            case 6:
                // In lite mode, id 6 falls back to ALWAYS, so fromId(6, true) never yields
                // POP_BOOKLET.
                return lite ? ALWAYS : POP_BOOKLET;
            default:
                return ALWAYS;
        }
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }
}

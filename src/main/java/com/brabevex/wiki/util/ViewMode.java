/*
 * Pairs each view mode with an integer id from -1 to 5. fromId maps an id back to a mode and gives
 * NORMAL for any unknown id. The one-argument form passes lite as false.
 */
package com.brabevex.wiki.util;

public enum ViewMode {
    LOADING(-1), NORMAL(0), HISTORY(1), LATEST_SMALL(2), LATEST_HD(3), WOKERS(4), BOOKLET(5);

    private int id;

    ViewMode(int id){
        this.id = id;
    }

    public static ViewMode fromId(int id) {
        return fromId(id, false);
    }

    public static ViewMode fromId(int id, boolean lite) {
        switch (id) {
            case -1:
                return LOADING;
            case 0:
                return NORMAL;
            case 1:
                return HISTORY;
            case 2:
                return LATEST_SMALL;
            case 3:
                return LATEST_HD;
            case 4:
                // With lite set, ids 4 and 5 also give NORMAL, so WOKERS and BOOKLET come back
                // only when lite is false.
                return lite ? NORMAL : WOKERS;
            case 5:
                return lite ? NORMAL : BOOKLET;
            default:
                return NORMAL;
        }
    }

    public int getId() {
        return id;
    }
}

/*
 * Pairs the four Me tabs with fixed indices 0 to 3 and their title string resources. fromId turns
 * a stored index back into a tab. Unknown ids give ME_QUIZZES, and so does id 3 when noBooklets is
 * set. For example, fromId(3, true) returns ME_QUIZZES rather than SAVED_BOOKLETS.
 */
package com.brabevex.wiki.util;

import com.brabevex.wiki.R;

public enum MeTab {
    ME_QUIZZES(0, R.string.me), ME_CHALLENGES(1, R.string.challenges),
    ME_FAVORITES(2, R.string.favorites), SAVED_BOOKLETS(3, R.string.booklet);

    private int id;
    private int titleRes;

    MeTab(int id, int titleRes){
        this.id = id;
        this.titleRes = titleRes;
    }

    public static MeTab fromId(int id, boolean noBooklets) {
        switch (id) {
            case 0:
                return ME_QUIZZES;
            case 1:
                return ME_CHALLENGES;
            case 2:
                return ME_FAVORITES;
            case 3:
                return noBooklets ? ME_QUIZZES : SAVED_BOOKLETS;
            default:
                return ME_QUIZZES;
        }
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }
}

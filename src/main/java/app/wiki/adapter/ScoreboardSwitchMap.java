/*
 * Holds two lookup tables from enum ordinal to case number: one for the ProfileAction follow and
 * unfollow actions, and one for six scoreboard endpoints. Each table has one slot per constant of
 * its enum, and every slot starts at 0. The listed constants get 1, 2 and onward in the order
 * shown.
 */
package app.wiki.adapter;

import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.ProfileAction;

/* synthetic */ class ScoreboardSwitchMap {
    /**
     * Example: FOLLOW_WOKER's slot holds 1 and UN_FOLLOW_WOKER's holds 2; every other action stays
     * 0.
     */
    static final /* synthetic */ int[] $SwitchMap$com$wok$wiki$util$WokerAction = new int[ProfileAction.values().length];
    static final /* synthetic */ int[] $SwitchMap$com$wok$wiki$util$ApiEndpoint;

    static {
        // NoSuchFieldError is raised when a named constant is absent from the enum at run time.
        // Catching it leaves that slot at 0 and lets the rest of the table fill.
        try {
            $SwitchMap$com$wok$wiki$util$WokerAction[ProfileAction.FOLLOW_WOKER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$wok$wiki$util$WokerAction[ProfileAction.UN_FOLLOW_WOKER.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        // The endpoint slots take 1 to 6 in the order below, from SCOREBOARD_WOK_MASTER to
        // SCOREBOARD_MY_FLIPS.
        $SwitchMap$com$wok$wiki$util$ApiEndpoint = new int[ApiEndpoint.values().length];
        try {
            $SwitchMap$com$wok$wiki$util$ApiEndpoint[ApiEndpoint.SCOREBOARD_WOK_MASTER.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$wok$wiki$util$ApiEndpoint[ApiEndpoint.SCOREBOARD_WIKI_MASTER.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$wok$wiki$util$ApiEndpoint[ApiEndpoint.SCOREBOARD_WIKI_LEGENDS.ordinal()] = 3;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$wok$wiki$util$ApiEndpoint[ApiEndpoint.SCOREBOARD_100_PERCENTAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$com$wok$wiki$util$ApiEndpoint[ApiEndpoint.SCOREBOARD_ME.ordinal()] = 5;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$wok$wiki$util$ApiEndpoint[ApiEndpoint.SCOREBOARD_MY_FLIPS.ordinal()] = 6;
        } catch (NoSuchFieldError e8) {
        }
    }
}

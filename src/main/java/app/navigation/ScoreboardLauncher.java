/*
 * Both methods open BaseHeaderActivity with the scoreboard fragment type and one extra that sets
 * the scope: a Place under place_type, or a master filter under scoreboard_filter_type. Each call
 * starts a new activity from the given one, and neither sets both extras.
 */
package app.navigation;

import android.content.Intent;

import com.brabevex.connectionlayer.model.Place;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.util.ScoreboardFilter;

/**
 * Opens the scoreboard screen in BaseHeaderActivity
 */

public class ScoreboardLauncher {
    public static void openScoreboardForPlace(WokBaseActivity activity, Place place) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SCOREBOARD);
        intent.putExtra("place_type", place);
        activity.startActivity(intent);
    }

    public static void openScoreboardForMaster(WokBaseActivity activity, ScoreboardFilter.WokMaster type) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SCOREBOARD);
        intent.putExtra("scoreboard_filter_type", type);
        activity.startActivity(intent);
    }

}

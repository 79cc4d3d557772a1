/*
 * Decides what the back button does in a WokBaseActivity: leave from the home screen, pop a
 * fragment, return home, or close the activity. Whether to return home comes from the launching
 * intent and is read once in the constructor.
 */
package app.wiki.ui.controller;

import android.support.v4.app.FragmentManager;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.ui.fragments.HomeFragment;
import com.brabevex.wiki.util.WOKWikiApp;

import app.graph.LanguageManager;
import thumb.url.AppUtils;
import app.navigation.Navigator;

public class BackPressHandler implements BackPressListener {

    private final WokBaseActivity activity;
    private boolean backToHome;

    public BackPressHandler(WokBaseActivity activity) {
        this.activity = activity;

        // Without the flag_back_home extra, backToHome stays false.
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null &&
                activity.getIntent().getExtras().containsKey("flag_back_home")) {
            backToHome = activity.getIntent().getExtras().getBoolean("flag_back_home", false);
        }
    }

    public void handleBack() {
        // The keyboard is hidden and the current-fragment record cleared before any branch runs.
        AppUtils.hideKeyboard(activity);
        WOKWikiApp.setCurrentFragment(null);

        FragmentManager sfm = activity.getSupportFragmentManager();
        int backStackCount = sfm.getBackStackEntryCount();
        // For example, two back-stack entries pop one fragment, one entry with backToHome set
        // opens home, and one entry without it finishes the activity.
        if (activity instanceof NavBaseActivity && activity.getActiveFragment() instanceof HomeFragment) {
            ((NavBaseActivity) activity).saveFooterBackup();
            ((HomeFragment) activity.getActiveFragment()).saveFragmentState();
            LanguageManager.cancel();
            activity.finish();
        } else if (backStackCount > 1) {
            sfm.popBackStack();
        } else if (backToHome) {
            Navigator.openHome(activity, true);
        } else {
            activity.finish();
            // The slide-out animation applies to this finish only when called right after it.
            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

}

/*
 * Sets up the settings pager when run: an optional "tab" argument picks the first page, then the
 * outer tab backgrounds and the window's soft-input mode are set.
 */
package com.brabevex.wiki.ui.account;

import android.view.WindowManager;

import com.brabevex.wiki.R;

class SelectTabRunnable implements Runnable {

    final SettingsPagerFragment owner;

    SelectTabRunnable(SettingsPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.getArguments() != null) {
            if (owner.getArguments().containsKey("tab")) {
                String tab = owner.getArguments().getString("tab");
                if (tab != null) {
                    // "goal" opens page 3 and "display" opens page 1, matching
                    // ProfilePageChangeListener; any other value, a null, or missing arguments
                    // leave the pager where it is.
                    switch (tab) {
                        case "goal":
                            owner.pager.setCurrentItem(3);
                            break;
                        case "display":
                            owner.pager.setCurrentItem(1);
                            break;
                    }
                }
            }
        }
        owner.setTabBackground(R.id.me_in_wok_btn, R.drawable.radio_btn_start);
        owner.setTabBackground(R.id.goal_btn, R.drawable.radio_btn_end);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        owner.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}

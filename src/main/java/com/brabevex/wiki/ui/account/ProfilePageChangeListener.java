/*
 * Keeps the owner's tab buttons matched to the pager page: each change checks the matching tab,
 * updates backgrounds, notifies the current fragment, then records the page.
 */
package com.brabevex.wiki.ui.account;

import android.support.v4.view.ViewPager;

import com.brabevex.wiki.R;

class ProfilePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final SettingsPagerFragment owner;

    ProfilePageChangeListener(SettingsPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 3:
                owner.syncTabGroup(R.id.goal_btn);
                break;
            case 2:
                owner.syncTabGroup(R.id.more_btn);
                break;
            case 1:
                owner.syncTabGroup(R.id.display_btn);
                break;
            // Page 0 and any position above 3 select the me_in_wok tab.
            case 0:

            default:
                owner.syncTabGroup(R.id.me_in_wok_btn);
                break;
        }
        owner.updateTabBackgrounds(position);

        owner.notifyCurrentFragment();

        // Set last, so the two calls above still see the previous page in currentPage.
        owner.currentPage = position;
    }
}

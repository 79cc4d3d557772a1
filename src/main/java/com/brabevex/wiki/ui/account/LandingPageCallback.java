/*
 * Transaction callback that stores the chosen landing page code in the user's extra settings. When
 * the helper reports the transaction finished, it recolours the matching landing tab.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class LandingPageCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final SettingsPage1Fragment fragment;
    final int page;

    LandingPageCallback(SettingsPage1Fragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onFinished() {
        // Highlighting waits for onFinished, so the tabs change only after the write has run.
        fragment.highlightLandingTab(page);
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.setLandingPage(page);
    }
}

/*
 * Writes the pause-on-quiz switch into the user's extra settings. The switch shows pausing as on,
 * so checked stores ignoreQuizPausing as false and unchecked stores true.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class IgnoreQuizPausingCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final SettingsPage1Fragment page;

    final boolean pause;

    IgnoreQuizPausingCallback(SettingsPage1Fragment page, boolean z) {
        this.page = page;
        this.pause = z;
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.setIgnoreQuizPausing(!this.pause);
    }
}

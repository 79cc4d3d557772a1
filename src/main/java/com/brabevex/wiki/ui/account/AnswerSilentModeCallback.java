/*
 * Writes the answer-sound switch into the user's extra settings inside a Realm transaction. The
 * flag is inverted, so a checked switch (sound on) stores silent mode as false.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class AnswerSilentModeCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final SettingsPage1Fragment page;
     final boolean silent;

    AnswerSilentModeCallback(SettingsPage1Fragment page, boolean z) {
        this.page = page;
        this.silent = z;
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.setAnswerSilentMode(!this.silent);
    }
}

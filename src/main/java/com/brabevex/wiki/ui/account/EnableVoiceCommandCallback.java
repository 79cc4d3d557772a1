/*
 * Transaction callback that turns voice commands on in the user's extra settings, used once the
 * microphone permission is present.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class EnableVoiceCommandCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final SettingsPage1Fragment page;

    EnableVoiceCommandCallback(SettingsPage1Fragment page) {
        this.page = page;
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.setVoiceCommandEnabled(true);
    }
}

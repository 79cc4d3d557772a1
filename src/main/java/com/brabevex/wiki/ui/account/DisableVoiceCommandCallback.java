/*
 * Transaction callback that turns voice commands off in the user's extra settings; the voice
 * switch uses it when unchecked.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class DisableVoiceCommandCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final SettingsPage1Fragment page;

    DisableVoiceCommandCallback(SettingsPage1Fragment page) {
        this.page = page;
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.setVoiceCommandEnabled(false);
    }
}

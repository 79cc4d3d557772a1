/*
 * Writes the mute-notification switch straight into the user's extra settings. Unlike the pause
 * and sound switches, the stored value equals the checked state.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class MuteNotificationCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final SettingsPage1Fragment page;
    final boolean mute;

    MuteNotificationCallback(SettingsPage1Fragment page, boolean z) {
        this.page = page;
        this.mute = z;
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.setMuteNotification(mute);
    }
}

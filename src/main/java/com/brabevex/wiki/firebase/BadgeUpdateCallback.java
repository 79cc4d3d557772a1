/*
 * A transaction callback that stores a push message's badge count in the user's extra record;
 * MyFirebaseMessagingService runs it before setting the launcher badge.
 */
package com.brabevex.wiki.firebase;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class BadgeUpdateCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final MyFirebaseMessagingService __service;
    final int __badge;

    BadgeUpdateCallback(MyFirebaseMessagingService service, int badge) {
        this.__service = service;
        this.__badge = badge;
    }

    @Override
    public void update(WMUserExtra _userExtra) {
        _userExtra.setBadge(__badge);
    }

}

/*
 * A transaction callback that overwrites the user's pending-challenge count with the value
 * PendingCountCallback read from the HTTP response, using setPendingChallenges rather than
 * updatePendingChallenges.
 */
package com.brabevex.wiki.core;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class SetPendingChallengesCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {

    final PendingCountCallback __owner;
    final int __pendingChallenges;

    SetPendingChallengesCallback(PendingCountCallback __owner, int pendingChallenges) {
        this.__owner = __owner;
        this.__pendingChallenges = pendingChallenges;
    }

    @Override
    public void update(WMUserExtra _userExtra) {
        _userExtra.setPendingChallenges(__pendingChallenges);
    }

}

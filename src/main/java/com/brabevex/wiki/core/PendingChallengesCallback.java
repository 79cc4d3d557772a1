/*
 * A transaction callback whose update applies a pending-challenge count, fixed at construction, to
 * the user's WMUserExtra through updatePendingChallenges.
 */
package com.brabevex.wiki.core;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class PendingChallengesCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {

    final WokBaseActivity __owner;
    final int __pendingChallenges;

    PendingChallengesCallback(WokBaseActivity __owner, int pendingChallenges) {
        this.__owner = __owner;
        this.__pendingChallenges = pendingChallenges;
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.updatePendingChallenges(__pendingChallenges);
    }

}

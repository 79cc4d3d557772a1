/*
 * Resets the pending challenge count to zero on the WMUserExtra record that the realm helper
 * passes to update.
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

class PendingChallengesCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {

    final ChallengeListFragment owner;

    PendingChallengesCallback(ChallengeListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void update(WMUserExtra userExtra) {
        userExtra.setPendingChallenges(0);
    }
}

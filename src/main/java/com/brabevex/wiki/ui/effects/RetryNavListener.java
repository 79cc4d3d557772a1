/*
 * Maps horizontal swipes to navigation from the owning EotFragment. A left swipe starts the
 * owner's challenge again if one is set, or else opens the challenge detail. A right swipe opens
 * the owner's tag.
 */
package com.brabevex.wiki.ui.effects;

import android.content.Context;

import app.listener.SwipeGestureListener;
import app.navigation.ChallengeNavigator;
import app.navigation.WikiLauncher;

class RetryNavListener extends SwipeGestureListener {
    final EotFragment owner;

    RetryNavListener(EotFragment eotFragment, Context c) {
        super(c);
        owner = eotFragment;
    }

    @Override
    public void onSwipeLeft() {
        if (owner.challenge != null) {
            ChallengeNavigator.startFragmentChallenge(owner, owner.challenge);
        } else {
            owner.openChallengeDetail();
        }
    }

    @Override
    public void onSwipeRight() {
        WikiLauncher.openTagFromFragmentOptions(owner, owner.tag, false, true);
    }
}

/*
 * Routes boom menu events to the owning EotFragment. A click or the start of hiding sets
 * skipTimers and cancels the badge animation and timers; a click also passes its index on. When
 * the menu starts showing, badge animation is marked as skipped and the menu state is set unless
 * the go button is already boomed. Timers are also cancelled then, unless they have already
 * expired.
 */
package com.brabevex.wiki.ui.effects;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.OnBoomListener;

class BoomMenuActionListener implements OnBoomListener {
    final EotFragment owner;

    BoomMenuActionListener(EotFragment eotFragment) {
        owner = eotFragment;
    }

    @Override
    public void onBackgroundClick() {
    }

    @Override
    public void onClicked(int index, BoomButton button) {
        owner.skipTimers = true;
        owner.cancelBadgeAnimation();
        owner.cancelTimers();
        // The badge animation and timers are stopped before the index is handled, so neither fires
        // while the chosen action runs.
        owner.onBoomButtonClicked(index);
    }

    @Override
    public void onBoomWillHide() {
        owner.skipTimers = true;
        owner.cancelBadgeAnimation();
        owner.cancelTimers();
    }

    @Override
    public void onBoomDidHide() {
    }

    @Override
    public void onBoomWillShow() {
        owner.skipBadgeAnimation = true;
        if (!owner.goButton.isBoomed()) {
            owner.setMenuVisible(true);
        }
        if (!owner.timerExpired) {
            owner.cancelTimers();
        }
    }

    @Override
    public void onBoomDidShow() {
    }
}

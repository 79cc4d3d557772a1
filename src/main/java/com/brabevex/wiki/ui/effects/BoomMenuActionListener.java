package com.brabevex.wiki.ui.effects;

import com.nightonke.boommenu.b.e_2;
import com.nightonke.boommenu.r;

/**
 * Boom menu events on the result screen.
 */
class BoomMenuActionListener implements r {
    final EotFragment owner;

    BoomMenuActionListener(EotFragment eotFragment) {
        owner = eotFragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int index, e_2 button) {
        // skipTimers is set before the timers are cancelled, and both happen before the click is
        // handled.
        owner.skipTimers = true;
        owner.cancelBadgeAnimation();
        owner.cancelTimers();
        owner.onBoomButtonClicked(index);
    }

    @Override
    public void b() {
        owner.skipTimers = true;
        owner.cancelBadgeAnimation();
        owner.cancelTimers();
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        // From here on, badge listeners land badges instantly instead of animating them.
        owner.skipBadgeAnimation = true;
        if (!owner.goButton.isBoomed()) {
            owner.setMenuVisible(true);
        }
        // Timers are cancelled only if they have not already run out.
        if (!owner.timerExpired) {
            owner.cancelTimers();
        }
    }

    @Override
    public void e() {
    }
}

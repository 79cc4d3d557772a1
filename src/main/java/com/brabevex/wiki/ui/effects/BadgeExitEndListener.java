/*
 * Ends the badge exit sequence by forwarding the end event to the parent's delegate. isAnimating
 * is cleared only after the delegate has run.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;

import app.listener.AnimatorAdapter;

class BadgeExitEndListener extends AnimatorAdapter {
    final BadgeExitListener parent;

    BadgeExitEndListener(BadgeExitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (parent.delegate != null) {
            parent.delegate.onAnimationEnd(animation);
        }
        parent.owner.isAnimating = false;
    }
}

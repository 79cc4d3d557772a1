/*
 * Handles the end of the badge's move-to-landing animation. It clears the owner's animating flag
 * and sends message 3 to the owner's handler unless badge animation is skipped. It then forwards
 * the end event to the parent's delegate.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;

import app.listener.AnimatorAdapter;

class BadgeEndAnimationListener extends AnimatorAdapter {
    final BadgeEntranceListener parent;

    BadgeEndAnimationListener(BadgeEntranceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.owner.isAnimating = false;
        if (!parent.owner.skipBadgeAnimation && parent.owner.handler != null) {
            parent.owner.handler.sendEmptyMessage(3);
        }
        if (parent.delegate != null) {
            parent.delegate.onAnimationEnd(animation);
        }
    }
}

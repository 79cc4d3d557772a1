/*
 * Chains the badge exit. When the first animation ends, the target waits 2000 ms, then over 500 ms
 * scales to the badge_scale_end dimension and slides by endOffset. BadgeExitEndListener handles
 * the end of that move, and the start is forwarded to the delegate unless the owner skips badge
 * animation.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.brabevex.wiki.R;

import app.listener.AnimatorAdapter;
import thumb.url.AppUtils;

class BadgeExitListener extends AnimatorAdapter {
    final EotFragment owner;
    final AnimatorAdapter delegate;
    final View target;
    final PointF endOffset;

    BadgeExitListener(EotFragment owner, AnimatorAdapter delegate, View target, PointF endOffset) {
        this.owner = owner;
        this.delegate = delegate;
        this.target = target;
        this.endOffset = endOffset;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlike the entrance listener, this does not check endOffset for null, so callers must
        // always pass an offset.
        target.animate().setDuration(500).setStartDelay(2000)
                .scaleX(AppUtils.getFloatResource((Context) owner.activity, R.dimen.badge_scale_end))
                .scaleY(AppUtils.getFloatResource((Context) owner.activity, R.dimen.badge_scale_end))
                .translationY(endOffset.y)
                .translationX(endOffset.x)
                .setListener(new BadgeExitEndListener(this));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.skipBadgeAnimation) {
            return;
        }
        if (delegate != null) {
            delegate.onAnimationStart(animation);
        }
    }
}

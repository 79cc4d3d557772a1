/*
 * Handles the entrance step of a badge animation. On start, it either lands the badge at once,
 * when the owner skips badge animation, or forwards the start to the delegate and starts the light
 * effect. On end, it waits 2000 ms, then scales and moves the badge by endOffset over 500 ms.
 * BadgeEndAnimationListener handles the end of that move through this instance's fields.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.brabevex.wiki.R;

import app.listener.AnimatorAdapter;
import thumb.url.AppUtils;

class BadgeEntranceListener extends AnimatorAdapter {
    final EotFragment owner;
    final View target;
    final AnimatorAdapter delegate;
    final EotBadgeEffectFragment fragment;
    final PointF endOffset;

    BadgeEntranceListener(EotFragment owner, View target, AnimatorAdapter delegate, EotBadgeEffectFragment fragment, PointF endOffset) {
        this.owner = owner;
        this.target = target;
        this.delegate = delegate;
        this.fragment = fragment;
        this.endOffset = endOffset;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no landing offset the second animation never runs, so neither
        // BadgeEndAnimationListener nor the delegate's end callback is reached.
        if (endOffset == null) {
            return;
        }
        target.animate().setStartDelay(2000).setDuration(500)
                .scaleX(AppUtils.getFloatResource((Context) owner.activity, R.dimen.badge_scale_end))
                .scaleY(AppUtils.getFloatResource((Context) owner.activity, R.dimen.badge_scale_end))
                .translationY(endOffset.y)
                .translationX(endOffset.x)
                .setListener(new BadgeEndAnimationListener(this));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.skipBadgeAnimation) {
            owner.landBadgeWithoutAnimation(target);
        } else {
            if (delegate != null) {
                delegate.onAnimationStart(animation);
            }
            fragment.startLightAnimation();
        }
    }
}

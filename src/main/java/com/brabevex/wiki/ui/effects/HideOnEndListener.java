/*
 * Sets its target view to GONE when the view Animation it is attached to ends, so the rotating
 * light disappears after one run instead of staying on screen.
 */
package com.brabevex.wiki.ui.effects;

import android.view.View;
import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class HideOnEndListener extends AnimationListenerAdapter {
    final EotBadgeEffectFragment fragment;
    final View target;

    HideOnEndListener(EotBadgeEffectFragment effectFragment, View view) {
        fragment = effectFragment;
        target = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.setVisibility(View.GONE);
    }
}

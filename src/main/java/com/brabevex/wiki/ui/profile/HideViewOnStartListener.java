/*
 * Animator listener that sets its view to GONE when the animation starts, so the view is gone
 * while the animation plays.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class HideViewOnStartListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    HideViewOnStartListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.setVisibility(View.GONE);
    }
}

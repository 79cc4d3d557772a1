/*
 * Animator listener that sets its view to VISIBLE when the animation ends, so the view shows only
 * after the animation completes.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class RevealViewOnEndListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    RevealViewOnEndListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}

/*
 * Animator listener that makes its view VISIBLE once the animation ends, so the view reappears
 * only after the animation finishes.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class RestoreViewOnEndListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    RestoreViewOnEndListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}

/*
 * Animator listener that makes its view VISIBLE at animation end, so the view stays at its earlier
 * visibility while the animation runs.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class ShowViewAfterAnimListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    ShowViewAfterAnimListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}

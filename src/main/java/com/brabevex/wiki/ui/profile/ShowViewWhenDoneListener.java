/*
 * Animator listener that sets its view to VISIBLE when the animation ends, so the view appears
 * only once the animation is done.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class ShowViewWhenDoneListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    ShowViewWhenDoneListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}

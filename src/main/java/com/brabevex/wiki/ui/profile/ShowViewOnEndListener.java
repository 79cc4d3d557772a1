/*
 * Animator listener that sets its view VISIBLE when the animation ends, so the view appears once
 * the animation has finished playing.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class ShowViewOnEndListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    ShowViewOnEndListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}

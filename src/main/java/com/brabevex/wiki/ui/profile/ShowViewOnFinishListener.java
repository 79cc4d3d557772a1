/*
 * Animator listener that shows its view with VISIBLE when the animation ends, keeping the view's
 * earlier visibility for the animation's duration.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class ShowViewOnFinishListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    ShowViewOnFinishListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}

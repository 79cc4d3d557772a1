/*
 * Animator listener that hides its view with GONE as soon as the animation starts, so it frees its
 * layout space during the animation.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class HideViewOnStartAltListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    HideViewOnStartAltListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.setVisibility(View.GONE);
    }
}

/*
 * Animator listener that hides its view at animation start and clears the owner's animating flag
 * at the end.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class HideViewOnStartResetFlagListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    HideViewOnStartResetFlagListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag stays true for the whole run and turns false only once this animation has
        // ended.
        this.owner.animating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.setVisibility(View.GONE);
    }
}

/*
 * Animator listener that, at animation end, makes its view VISIBLE and clears the owner's
 * animating flag, so the flag stays true for the whole run.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class ShowViewResetFlagListener extends AnimatorAdapter {

    final ProfileFragment owner;
    final View view;

    ShowViewResetFlagListener(final ProfileFragment owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
        this.owner.animating = false;
    }
}

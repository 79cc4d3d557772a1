/*
 * Animator listener that makes the given view GONE as soon as its animation begins, so the view
 * leaves the layout for the animation's full length instead of at its end.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class HideOnStartListener extends AnimatorAdapter {
    final ProfileFragment fragment;
    final View view;

    HideOnStartListener(ProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.GONE);
    }
}

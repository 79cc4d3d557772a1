/*
 * Animator listener that sets the given view to GONE the moment the animation starts, so the view
 * stops taking up layout space for the whole animation rather than after it.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class GoneOnStartListener extends AnimatorAdapter {
    final ProfileFragment fragment;
    final View view;

    GoneOnStartListener(ProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.GONE);
    }
}

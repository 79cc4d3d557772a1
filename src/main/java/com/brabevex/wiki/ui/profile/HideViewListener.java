/*
 * Animator listener that hides the given view with GONE when the animation starts; the view gives
 * up its layout space from the first frame rather than once the animation ends.
 */
package com.brabevex.wiki.ui.profile;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class HideViewListener extends AnimatorAdapter {
    final ProfileFragment fragment;
    final View view;

    HideViewListener(ProfileFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.GONE);
    }
}

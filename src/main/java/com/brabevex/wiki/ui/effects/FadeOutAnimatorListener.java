/*
 * When the fade ends, hides the fragment's go button with INVISIBLE, which keeps its layout space,
 * and sets its alpha to 0.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

/**
 *	Animator.AnimatorListener that hides the go button when the animation ends.
 */
class FadeOutAnimatorListener extends AnimatorAdapter {

    final EotFragment fragment;

    FadeOutAnimatorListener(final EotFragment fragment) { super(); this.fragment = fragment; }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.goButton.setVisibility(View.INVISIBLE);
        // Alpha stays at 0, so any code that shows the button again must restore alpha as well as
        // visibility.
        fragment.goButton.setAlpha(0);

    }
}

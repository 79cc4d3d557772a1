/*
 * Sets the given view to GONE when the animation it listens to ends, which takes the view out of
 * layout. A cancelled animator still calls onAnimationEnd, so the view is hidden then as well.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

/**
 * Animator.AnimatorListener to hide a view.
 */
class HideAnimatorListener extends AnimatorAdapter {

    final EotFragment fragment;
    final View view;

    HideAnimatorListener(final EotFragment fragment, final View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        view.setVisibility(View.GONE);
    }
}

/*
 * Sets the given view to GONE once the animation it listens to ends, so the view stops taking
 * layout space. A cancelled animator still calls onAnimationEnd, so the view is hidden then too.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

/**
 * Animator.AnimatorListener to dismiss a view.
 */
class DismissAnimatorListener extends AnimatorAdapter {

    final EotFragment fragment;
    final View view;

    DismissAnimatorListener(final EotFragment fragment, final View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        view.setVisibility(View.GONE);
    }
}

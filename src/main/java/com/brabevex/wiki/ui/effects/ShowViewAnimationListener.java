/*
 * When the watched animation ends, sets the owner's go button to alpha 1 and VISIBLE. It then
 * shows fully opaque whatever its earlier alpha or visibility was.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.view.View;

import app.listener.AnimatorAdapter;

class ShowViewAnimationListener extends AnimatorAdapter {
    final EotFragment owner;

    ShowViewAnimationListener(EotFragment eotFragment) {
        owner = eotFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.goButton.setAlpha(1.0f);
        owner.goButton.setVisibility(View.VISIBLE);
    }
}

/*
 * When the scoreboard's exit animation ends, asks ScoreboardFragment to lay out its list again, so
 * the layout change waits until the animation has finished.
 */
package com.brabevex.wiki.ui.fragments;

import android.animation.Animator;

import app.listener.AnimatorAdapter;

class ExitAnimationListener extends AnimatorAdapter {
    final ScoreboardFragment owner;

    ExitAnimationListener(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.updateListLayout();
    }
}

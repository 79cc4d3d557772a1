/*
 * Asks the owning edit fragment to recompute its header height each time an animation this
 * listener is attached to ends.
 */
package com.brabevex.wiki.ui.question;

import android.animation.Animator;

import app.listener.AnimatorAdapter;

class AnimationEndListener extends AnimatorAdapter {

    final EditQuestionFragment owner;

    AnimationEndListener(EditQuestionFragment owner) {this.owner = owner;}

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.adjustHeaderHeight();
    }
}

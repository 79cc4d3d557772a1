/*
 * When the number animation started by LabelIconAnimationListener ends, replaces that label's text
 * with the owner's userTagScore followed by " Wb". This happens only once the owner's content is
 * ready.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;

import app.listener.AnimatorAdapter;

class WbLabelAnimationListener extends AnimatorAdapter {
    final LabelIconAnimationListener parent;

    WbLabelAnimationListener(LabelIconAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (parent.owner.contentReady) {
            parent.label.setText(parent.owner.userTagScore + " Wb");
        }
    }
}

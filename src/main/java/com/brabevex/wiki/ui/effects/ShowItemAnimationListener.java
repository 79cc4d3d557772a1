/*
 * Sets the badge text for one item just as that item's animation starts, passing the stored index
 * and label to the owner's setBadgeText. This way the text is in place before the item animates.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.widget.TextView;

import app.listener.AnimatorAdapter;

class ShowItemAnimationListener extends AnimatorAdapter {
    final EotFragment owner;
    final int index;
    final TextView label;

    ShowItemAnimationListener(EotFragment eotFragment, int i, TextView textView) {
        owner = eotFragment;
        index = i;
        label = textView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.setBadgeText(index, label);
    }
}

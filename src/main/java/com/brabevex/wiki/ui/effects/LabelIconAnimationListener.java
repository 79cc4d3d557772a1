/*
 * When its animator starts, animates the label's number from 0 to the owner's userGained, and
 * WbLabelAnimationListener replaces the text once that count ends. When its own animator ends, the
 * owner updates the coins view from the label and icon.
 */
package com.brabevex.wiki.ui.effects;

import android.animation.Animator;
import android.widget.ImageView;
import android.widget.TextView;

import app.listener.AnimatorAdapter;
import com.brabevex.wiki.util.WikiUiUtils;

class LabelIconAnimationListener extends AnimatorAdapter {
    final EotFragment owner;
    final TextView label;
    final ImageView icon;

    LabelIconAnimationListener(EotFragment eotFragment, TextView textView, ImageView imageView) {
        owner = eotFragment;
        label = textView;
        icon = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.updateCoinsView(label, icon);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        WikiUiUtils.animateNumber(0, owner.userGained, label, 1000, new WbLabelAnimationListener(this));
    }
}

/*
 * Writes each animation frame's value into a TextView as a label: a value of 12 shows "+12 Wb",
 * and a float animator shows "+12.5 Wb".
 */
package com.brabevex.wiki.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class AnimatedValueTextListener implements ValueAnimator.AnimatorUpdateListener {

    final TextView textView;

    AnimatedValueTextListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText("+" + animation.getAnimatedValue() + " Wb");
    }
}

/*
 * Lets animations read and set the pixel width of the progress view inherited from the base round
 * progress bar.
 */
package com.brabevex.wiki.ui.eot.animation;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.progress.BaseRoundProgressBar;

/**
 * Round progress bar exposing the width of its progress view.
 *
 */
public class RoundProgressBar extends BaseRoundProgressBar {

    public RoundProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int getProgressWidth() {
        // The reported width is the view's width minus 10, floored at zero: a width of 50 gives
        // 40, and a width of 8 gives 0.
        int width = 0;
        if (progressView.getWidth() - 10 > 0) {
            width = progressView.getWidth() - 10;
        }
        return width;
    }

    public void setProgressWidth(int progressWidth) {
        progressView.getLayoutParams().width = progressWidth;
    }
}

package com.brabevex.wiki.ui.eot.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Animation helper class to animate the progress of a progressbar, moving a view along with it
 * and counting an optional text value
 *
 */
public class ProgressCounterAnimation extends Animation {

    private RoundProgressBar progressBar;
    private RelativeLayout.LayoutParams layoutParams;
    private float startValue;
    private float endValue;
    private TextView textView;
    private int startText;
    private int endText;

    /**
     * Constructor of the Animation
     *
     * @param progressBar      Roundprogressbar to be animated
     * @param v                View following the progress width
     * @param startValue       Start progress value
     */
    public ProgressCounterAnimation(RoundProgressBar progressBar, View v, float startValue) {

        // Runs to progress 105 and shows no counter text.
        this(progressBar, v, startValue, 105, null, 0);
        // Clears any animation already attached to the bar.
        progressBar.clearAnimation();
    }

    /**
     * Further constructor of the Animation
     *
     * @param progressBar      Roundprogressbar to be animated
     * @param v                View following the progress width
     * @param startValue       Start progress value
     * @param endValue         Destination progress value
     * @param textView         TextView showing the counted value
     * @param endText          value the text counts to
     */
    public ProgressCounterAnimation  (RoundProgressBar progressBar, View v, float startValue, float
            endValue, TextView textView, int endText) {

        this.progressBar = progressBar;
        // The follower view must sit in a RelativeLayout, or this cast throws ClassCastException.
        layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

        this.startValue = startValue;
        this.endValue = endValue;
        this.textView = textView;
        if (textView != null) {
            // The counter starts from the number currently shown. Empty or non-numeric text starts
            // it at 0. With no TextView, startText stays 0.
            try {
                startText = Integer.valueOf(textView.getText().toString());
            } catch (Exception e) {
                startText = 0;
            }
        }
        this.endText = endText;

    }

    /**
     * Callback function of the actual animation
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);
        // Linear progress: a start of 20 and an end of 80 at time 0.5 give 50, truncated to an
        // int.
        float value = startValue + (endValue - startValue) * interpolatedTime;

        progressBar.setProgress((int) value);

        // The margin is overwritten each frame rather than added to, so the follower stays at the
        // bar width less 10.
        layoutParams.leftMargin = progressBar.getProgressWidth();

        if (textView != null) {
            // The counter is truncated like the progress: counting from 0 to 10 at time 0.55 shows
            // 5.
            textView.setText(String.valueOf((int) (startText + (endText - startText) *
                    interpolatedTime)));
        }
    }

}

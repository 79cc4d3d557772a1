package com.brabevex.wiki.ui.eot.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * Animation helper class shifting the left margin of a view
 *
 */
public class LeftMarginAnimation extends Animation {

    private int distance;
    private int startMargin;
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Constructor of the Animation
     *
     * @param v                View to be animated
     * @param distance         Distance to move/right shift
     */
    public LeftMarginAnimation(View v, int distance) {

        // The view must sit in a RelativeLayout. Any other layout params make this cast throw
        // ClassCastException.
        layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        this.distance = distance;
        this.startMargin = layoutParams.leftMargin;
    }
    /**
     * Callback function of the actual animation
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        super.applyTransformation(interpolatedTime, t);
        // Offset for this frame, truncated to whole pixels: a distance of 100 at time 0.25 gives
        // 25.
        float andleChange = distance * interpolatedTime;
        layoutParams.leftMargin = startMargin + (int) andleChange;
    }
}

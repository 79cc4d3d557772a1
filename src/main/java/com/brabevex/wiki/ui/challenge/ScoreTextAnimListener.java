/*
 * When the animation ends, writes the activity's current oppWokbits value into oppWokbitsTV as
 * text. Start and repeat events do nothing.
 */
package com.brabevex.wiki.ui.challenge;

import android.view.animation.Animation;

class ScoreTextAnimListener implements Animation.AnimationListener {

    final TakeChallengeActivity activity;

    ScoreTextAnimListener(final TakeChallengeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The value is read when the animation ends, so it shows whatever oppWokbits holds at that
        // moment.
        activity.oppWokbitsTV.setText(String.valueOf(activity.oppWokbits));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

/*
 * When the animation ends, writes the activity's current userWokbits value into userWokbitsTV as
 * text. Start and repeat events do nothing.
 */
package com.brabevex.wiki.ui.challenge;

import android.view.animation.Animation;

class OtherScoreTextAnimListener implements Animation.AnimationListener {

    final TakeChallengeActivity activity;

    OtherScoreTextAnimListener(final TakeChallengeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // The value is read when the animation ends, so it shows whatever userWokbits holds at
        // that moment.
        activity.userWokbitsTV.setText(String.valueOf(activity.userWokbits));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}

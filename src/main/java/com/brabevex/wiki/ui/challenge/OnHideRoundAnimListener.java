/*
 * When the animation ends, detaches it from the activity's opponent bar and then starts the
 * activity's countdown, so the countdown begins only after this animation is done.
 */
package com.brabevex.wiki.ui.challenge;

import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class OnHideRoundAnimListener extends AnimationListenerAdapter {

    final TakeChallengeActivity activity;

    OnHideRoundAnimListener(final TakeChallengeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.oppBar.setAnimation(null);

        activity.startCountdown();
    }

}

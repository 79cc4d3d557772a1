/*
 * Makes the activity's user and opponent ACA bars visible when the animation starts, and detaches
 * the animation from both when it ends. Because nothing hides them again, both bars stay visible
 * after the animation.
 */
package com.brabevex.wiki.ui.challenge;

import android.view.View;
import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class ShowHideAcaBarsAnimListener extends AnimationListenerAdapter {

    final TakeChallengeActivity activity;

    ShowHideAcaBarsAnimListener(final TakeChallengeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.userAcaBar.setAnimation(null);
        activity.oppAcaBar.setAnimation(null);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.userAcaBar.setVisibility(View.VISIBLE);
        activity.oppAcaBar.setVisibility(View.VISIBLE);
    }

}

/*
 * When the animation ends, hides the activity's user and opponent bars and detaches the finished
 * animation from both.
 */
package com.brabevex.wiki.ui.challenge;

import android.view.View;
import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class HideOpponentViewsAnimListener extends AnimationListenerAdapter {

    final TakeChallengeActivity activity;

    HideOpponentViewsAnimListener(final TakeChallengeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the space both bars take in the layout, so the surrounding views do not
        // shift.
        activity.userBar.setVisibility(View.INVISIBLE);
        activity.oppBar.setVisibility(View.INVISIBLE);

        activity.userBar.setAnimation(null);
        activity.oppBar.setAnimation(null);
    }

}

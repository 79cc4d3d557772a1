/*
 * When the animation ends, detaches it from the activity's user avatar layout and leaves that
 * layout's visibility unchanged.
 */
package com.brabevex.wiki.ui.challenge;

import android.view.animation.Animation;

import app.listener.AnimationListenerAdapter;

class OnHideUserAvatarAnimListener extends AnimationListenerAdapter {
    final TakeChallengeActivity activity;

    OnHideUserAvatarAnimListener(final TakeChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.userAvatarLayout.setAnimation(null);
    }
}

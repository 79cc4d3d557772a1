package com.brabevex.wiki.ui.challenge;

import android.content.Context;

import app.listener.SwipeGestureListener;

/**
 * A {@link SwipeGestureListener} that opens the review on a left swipe
 * and goes back on a right swipe.
 */
class ChallengeBackHandler extends SwipeGestureListener {

    /**
     * Uses the fragment's package-visible openReview and activity.
     */
    final ChallengeReviewFragment challenge;

    ChallengeBackHandler(ChallengeReviewFragment fragment, Context context) {
        super(context);

        challenge = fragment;
    }

    //--------------------------------------------------------------------------
    // Super Methods
    //--------------------------------------------------------------------------

    @Override
    public void onSwipeLeft() {
        challenge.openReview();
    }

    @Override
    public void onSwipeRight() {
        // A right swipe runs the activity's back handling, the same as the system back key.
        challenge.activity.onBackPressed();
    }

}

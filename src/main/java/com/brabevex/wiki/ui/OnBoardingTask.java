package com.brabevex.wiki.ui;

import android.content.Context;

import app.listener.SwipeGestureListener;

 class OnBoardingTask extends SwipeGestureListener {
    final OnBoardingActivity activity;
    OnBoardingTask(OnBoardingActivity activity, Context activity2) {
        super(activity2);
        this.activity = activity;
    }

    /**
     * Calls singleTap every time this is queried and always answers true.
     */
    @Override
    public boolean isDoubleTapEnabled() {
        activity.singleTap();
        return true;
    }

    @Override
    public void onSwipeUp() {
        activity.swipeUp();
    }
}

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
     * A double tap steps to the next page and always answers true.
     */
    @Override
    public boolean isDoubleTapEnabled() {
        activity.goToNextPage();
        return true;
    }

    @Override
    public void onSwipeUp() {
        activity.goToNextPage();
    }
}

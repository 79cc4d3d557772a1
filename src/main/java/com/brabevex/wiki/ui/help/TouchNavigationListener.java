/*
 * Ends the intro from touch gestures on the pager: an upward swipe finishes the owner's activity,
 * and so does any call to the double-tap check, which also returns true.
 */
package com.brabevex.wiki.ui.help;

import android.content.Context;

import app.listener.SwipeGestureListener;

class TouchNavigationListener extends SwipeGestureListener {

    final IntroFragment owner;

    TouchNavigationListener(IntroFragment introFragment, Context context) {
        super(context);
        owner = introFragment;
    }

    @Override
    public boolean isDoubleTapEnabled() {
        owner.finishActivity();
        return true;
    }

    @Override
    public void onSwipeUp() {
        owner.finishActivity();
    }
}

/*
 * Turns vertical swipes detected by SwipeGestureListener into paging on the owner's leftPager: up
 * shows the next page, down the previous one.
 */
package com.brabevex.wiki.ui.effects;

import android.content.Context;

import app.listener.SwipeGestureListener;

class PrimaryFlipperListener extends SwipeGestureListener {
    final EotFragment owner;

    PrimaryFlipperListener(EotFragment eotFragment, Context c) {
        super(c);
        owner = eotFragment;
    }

    @Override
    public void onSwipeDown() {
        owner.leftPager.showPrevious();
    }

    @Override
    public void onSwipeUp() {
        owner.leftPager.showNext();
    }
}

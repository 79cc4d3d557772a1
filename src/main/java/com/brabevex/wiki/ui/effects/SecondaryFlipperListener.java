/*
 * Turns vertical swipes detected by SwipeGestureListener into paging on the owner's rightPager: up
 * shows the next page, down the previous one.
 */
package com.brabevex.wiki.ui.effects;

import android.content.Context;

import app.listener.SwipeGestureListener;

class SecondaryFlipperListener extends SwipeGestureListener {
    final EotFragment owner;

    SecondaryFlipperListener(EotFragment eotFragment, Context c) {
        super(c);
        owner = eotFragment;
    }

    @Override
    public void onSwipeDown() {
        owner.rightPager.showPrevious();
    }

    @Override
    public void onSwipeUp() {
        owner.rightPager.showNext();
    }
}

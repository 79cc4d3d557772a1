/*
 * Stores the header's measured height in ScoreboardFragment.pendingState and copies it into the
 * given layout params' top margin. It has to run after the header has been laid out, because
 * getHeight returns 0 before measurement.
 */
package com.brabevex.wiki.ui.fragments;

import android.widget.FrameLayout;

class HeaderHeightRunnable implements Runnable {
    final ScoreboardFragment owner;
    final FrameLayout.LayoutParams params;

    HeaderHeightRunnable(ScoreboardFragment owner, FrameLayout.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        owner.pendingState = owner.headerView.getHeight();
        params.topMargin = owner.pendingState;
    }
}

/*
 * Swipe listener that calls the fragment's openReview on a left swipe; other directions keep the
 * behaviour inherited from SwipeGestureListener.
 */
package com.brabevex.wiki.ui.graph;

import android.content.Context;

import app.listener.SwipeGestureListener;

class PageGestureListener extends SwipeGestureListener {
        final H2hFragment fragment;

        PageGestureListener(H2hFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public void onSwipeLeft() {
            fragment.openReview();
        }
    }

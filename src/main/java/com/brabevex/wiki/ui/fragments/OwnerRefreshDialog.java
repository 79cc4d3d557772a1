/*
 * Swipe listener that turns on study mode in the owning TagArticleFragment on an upward swipe.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.Context;

import app.listener.SwipeGestureListener;

class OwnerRefreshDialog extends SwipeGestureListener {

	final TagArticleFragment owner;

	OwnerRefreshDialog(TagArticleFragment fragment, Context context, boolean gesture) {
		super(context, gesture);
		owner = fragment;
	}

	@Override
	public void onSwipeUp() {
		// Once study mode is on, further upward swipes do nothing.
		if (!owner.studyMode) {
			owner.setStudyMode(true);
		}
	}
}

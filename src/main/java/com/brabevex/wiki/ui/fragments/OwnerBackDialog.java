/*
 * Swipe listener that sends a right swipe to the owning TagArticleFragment as a back navigation
 * through goBack.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.Context;

import app.listener.SwipeGestureListener;

class OwnerBackDialog extends SwipeGestureListener {

	final TagArticleFragment owner;

	OwnerBackDialog(TagArticleFragment fragment, Context context) {
		super(context);
		owner = fragment;
	}

	@Override
	public void onSwipeRight() {
		owner.goBack();
	}
}

/*
 * Drives the woker search in TagWokersFragment. Non-empty text shows the stop button and
 * reschedules the fragment's searchRunnable 500 ms out, so a burst of typing triggers one search.
 * Clearing the text empties the adapter right away without starting a search.
 */
package com.brabevex.wiki.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import app.wiki.ui.controller.TextChangeListener;

class TagWokerSearchWatcher implements TextChangeListener {
	final ImageButton stopButton;
	final TagWokersFragment fragment;

	TagWokerSearchWatcher(TagWokersFragment fragment, ImageButton stopButton) {
		this.fragment = fragment;
		this.stopButton = stopButton;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(editable.toString())) {
			stopButton.setVisibility(View.VISIBLE);
			fragment.handler.removeCallbacks(fragment.searchRunnable);
			fragment.handler.postDelayed(fragment.searchRunnable, 500);
		}
		else {
			fragment.clearAdapter();
		}
	}
}

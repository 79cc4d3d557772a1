/*
 * Delays the location search until typing pauses: each non-empty edit made once countries exist
 * shows the clear button and restarts a 500 ms delay on the fragment's searchRunnable. Empty text
 * does nothing.
 */
package com.brabevex.wiki.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.wiki.ui.controller.TextChangeListener;

class PlaceSearchWatcher implements TextChangeListener {
	final LocationPickerFragment fragment;

	PlaceSearchWatcher(LocationPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(editable.toString()) && fragment.countries != null) {
			fragment.clearButton.setVisibility(View.VISIBLE);
			fragment.handler.removeCallbacks(fragment.searchRunnable);
			fragment.handler.postDelayed(fragment.searchRunnable, 500);
		}
	}
}

/*
 * Debounces the home search box by scheduling the owner's searchRunnable on the owner's handler
 * after edits. The before and during hooks only forward to TextWatcherHelper.
 */
package com.brabevex.wiki.ui.fragments;

import android.text.Editable;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

class HomeSearchTextWatcher implements TextChangeListener {
    /**
     * Its handler and searchRunnable are the same objects on every edit, which is what lets
     * removeCallbacks cancel the earlier post.
     */
    final HomeFragment owner;

    HomeSearchTextWatcher(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherHelper.notifyBeforeTextChanged(this, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherHelper.notifyTextChanged(this, s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each non-empty edit cancels the pending search and schedules it 500 ms later. Typing
        // "abc" quickly runs one search. Emptying the box leaves a pending search in place.
        if (s.length() > 0) {
            owner.handler.removeCallbacks(owner.searchRunnable);
            owner.handler.postDelayed(owner.searchRunnable, 500);
        }
    }
}

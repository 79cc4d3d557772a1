/*
 * Debounces typing in the wiki set search field. Each non-empty edit reposts one shared search
 * Runnable on a Handler with a 500 ms delay. The before-change and on-change hooks only pass
 * through to TextWatcherHelper.
 */
package com.brabevex.wiki.ui.wikiset;

import android.os.Handler;
import android.text.Editable;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

class SearchTextWatcher implements TextChangeListener {
    final WikiSetFragment fragment;
    final Handler handler;
    final Runnable searchRunnable;
    SearchTextWatcher(WikiSetFragment fragment, Handler handler, Runnable searchRunnable) {
        this.fragment = fragment;
        this.handler = handler;
        this.searchRunnable = searchRunnable;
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
        // Debounce: search only after typing pauses for half a second
        if (s.length() > 0) {
            // Removing the pending post first restarts the wait on every keystroke. For example,
            // keys typed at 0 ms and 300 ms produce a single search at 800 ms.
            handler.removeCallbacks(searchRunnable);
            handler.postDelayed(searchRunnable, 500);
        }
    }

}

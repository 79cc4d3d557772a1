/*
 * Debounces scoreboard search typing. Each non-empty edit reschedules owner.pendingRunnable on
 * owner.handler and shows the stop button. The before- and on-change hooks are handed to
 * TextWatcherHelper.
 */
package com.brabevex.wiki.ui.fragments;

import android.text.Editable;
import android.view.View;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

class SearchTextWatcher implements TextChangeListener {
    final ScoreboardFragment owner;

    SearchTextWatcher(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ((s != null) && (!s.toString().isEmpty())) {
            // restart the delayed search on every change
            owner.handler.removeCallbacks(owner.pendingRunnable);
            // For example, keystrokes at 0 ms and 300 ms leave a single pending run at 800 ms.
            // Clearing the field neither cancels that run nor hides the stop button.
            owner.handler.postDelayed(owner.pendingRunnable, 500L);
            owner.searchStopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherHelper.notifyBeforeTextChanged(this, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherHelper.notifyTextChanged(this, s, start, before, count);
    }
}

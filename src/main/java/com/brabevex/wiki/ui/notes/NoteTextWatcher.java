/*
 * Debounces typing: each non-empty change cancels the pending runnable and posts it again 500 ms
 * later, so the runnable runs once after the user pauses. The other two callbacks are passed to
 * TextWatcherHelper.
 */
package com.brabevex.wiki.ui.notes;

import android.os.Handler;
import android.text.Editable;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

public final class NoteTextWatcher implements TextChangeListener {
    private final Handler handler;
    private final Runnable runnable;

    public NoteTextWatcher(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text neither posts nor cancels anything, so a run queued earlier still fires.
        if (s.length() > 0) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 500);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        TextWatcherHelper.notifyBeforeTextChanged(this, charSequence, n, n2, n3);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        TextWatcherHelper.notifyTextChanged(this, charSequence, n, n2, n3);
    }
}

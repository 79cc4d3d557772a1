package app.wiki.ui.controller;

import android.text.TextWatcher;

/**
 * TextWatcher for this package's listeners; the before and during callbacks default to
 * TextWatcherHelper, so a listener only needs afterTextChanged.
 */
public interface TextChangeListener extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherHelper.notifyBeforeTextChanged(this, s, start, count, after);
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherHelper.notifyTextChanged(this, s, start, before, count);
    }
}

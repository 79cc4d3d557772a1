/*
 * Watches a search field on the edit-question screen. After each change, the edited text goes to
 * the fragment's static onSearchTextChanged handler. The before and during notifications are
 * passed to TextWatcherHelper.
 */
package com.brabevex.wiki.ui.question;

import android.text.Editable;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

public final class SearchTextWatcher implements TextChangeListener {

    private final EditQuestionFragment owner;

    public SearchTextWatcher(EditQuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EditQuestionFragment.onSearchTextChanged(this.owner, s);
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

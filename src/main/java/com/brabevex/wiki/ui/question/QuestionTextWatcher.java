/*
 * Passes each finished edit of a text field, with the fragment and the edited text, to
 * EditQuestionFragment.onTagSearchTextChanged. The before-change and during-change notifications
 * go unchanged to TextWatcherHelper.
 */
package com.brabevex.wiki.ui.question;

import android.text.Editable;

import app.wiki.ui.controller.TextChangeListener;
import app.wiki.ui.controller.TextWatcherHelper;

/**
 * Forwards edits of the tag search field to EditQuestionFragment.
 */
public final class QuestionTextWatcher implements TextChangeListener {
    private final EditQuestionFragment fragment;

    public QuestionTextWatcher(EditQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only afterTextChanged reaches the fragment, so the fragment reacts once per edit and
        // sees the final text.
        EditQuestionFragment.onTagSearchTextChanged(this.fragment, s);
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

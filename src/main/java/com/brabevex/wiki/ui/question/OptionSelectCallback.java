/*
 * Receives a picked index from an options array and writes the matching entry into the edit
 * fragment's classLetter. All other callback events go through CallbackHelper.
 */
package com.brabevex.wiki.ui.question;

import app.callback.Callback;
import app.callback.CallbackHelper;

/**
 * Switches the class filter to the picked option, then relabels and reloads from the first page.
 */
class OptionSelectCallback implements Callback<Integer> {

    final EditQuestionFragment owner;
    final String[] options;

    OptionSelectCallback(EditQuestionFragment owner, String[] options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public void onSuccess(Integer index) {
        // The index must lie within options. An out-of-range index throws, and so does a null
        // Integer when it is unboxed, before any fragment state changes.
        owner.classLetter = options[index];
        owner.updateClassLabel();
        // Paging is reset before the reload, so the new filter is not fetched from the old
        // filter's page position.
        owner.resetPaging();
        owner.reloadQuestions(true);
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String msg) {
        CallbackHelper.finishCallbackWith(this, msg);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}

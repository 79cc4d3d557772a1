/*
 * Receives the row picked in the QuizResultsFragment sort dialog and applies it as the new sort,
 * which reloads the list; other events go to CallbackHelper together with this callback.
 */
package com.brabevex.wiki.wokquiz;

import app.callback.Callback;
import app.callback.CallbackHelper;

class ResultSortDialogCallback implements Callback<Integer> {
    final QuizResultsFragment owner;

    ResultSortDialogCallback(QuizResultsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Integer index) {
        // The index follows getSortIndex there: 0 latest, 1 AZ, 2 ZA, 3 best.
        this.owner.setSortFromIndex(index);
    }

    @Override
    public void onError(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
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

/*
 * Callback that toggles the owner's header: onStart2 shows it, and onLoaded, reached from
 * onSuccess, hides it. Errors, messages and finish are handed to CallbackHelper rather than
 * handled here.
 */
package com.brabevex.wiki.ui.question;

import app.callback.Callback;
import app.callback.CallbackHelper;

class TagLoadCallback implements Callback {

    final QuestionReviewFragment owner;

    TagLoadCallback(QuestionReviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object o) {
        // A success value that is not a String fails this cast with a ClassCastException.
        onLoaded((String) o);
    }

    @Override
    public void onError(String s) {
        CallbackHelper.startCallbackWith(this, s);
    }

    @Override
    public void onMessage(String s) {
        CallbackHelper.finishCallbackWith(this, s);
    }

    public void onLoaded(String url) {
        owner.setHeaderVisible(false);
    }

    @Override
    public void onStart2() {
        owner.setHeaderVisible(true);
    }

    @Override
    public void onFinish() {
        CallbackHelper.finishCallback(this);
    }
}

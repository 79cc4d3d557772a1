/*
 * Receives a loaded ManualQuiz and hands it, together with the TagSearchFragment it was built for,
 * to TagSearchFragment.addQuiz. Errors, messages, and start and finish events are passed to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.wiki.model.ManualQuiz;

import app.callback.Callback;
import app.callback.CallbackHelper;

public final class ManualQuizCallback implements Callback {
    private final TagSearchFragment controller;

    public ManualQuizCallback(TagSearchFragment controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object data) {
        // The callback is raw, so data arrives as Object; any value that is not a ManualQuiz
        // throws ClassCastException at this cast.
        TagSearchFragment.addQuiz(this.controller, (ManualQuiz) data);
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

/*
 * Bridges the generic Callback interface to the navigation activity: a successful completion calls
 * NavBaseActivity.onFooterRefresh with the owner given at construction, while the error, message,
 * start and finish events are each handed to CallbackHelper together with this callback.
 */
package com.brabevex.wiki.core;

import app.callback.CallbackHelper;
import app.callback.Callback;

public final class CompletionCallback implements Callback {


    private final NavBaseActivity owner;

    public CompletionCallback(NavBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        // Void has no instances, so the value passed on is null.
        NavBaseActivity.onFooterRefresh(this.owner, (Void)result);
    }

    @Override
    public void onError(String errorMessage) {
        CallbackHelper.startCallbackWith(this, errorMessage);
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

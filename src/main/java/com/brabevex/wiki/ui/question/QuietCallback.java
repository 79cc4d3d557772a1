/*
 * Response handler for UpdateCategoryFragment requests whose result does not need telling apart.
 * Head, response, error, cancel and failure events go to the ResponseHandlers defaults.
 * handleSuccess is the only method that does not dispatch.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * Quiet callback, we don't have to distinguish failure and success.
 */
class QuietCallback implements ResponseHandler<Void, Void> {

    final UpdateCategoryFragment owner;

    QuietCallback(final UpdateCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse response) {
        ResponseHandlers.dispatchResponse(this, response);
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(final String summary) {
        return ResponseHandlers.dispatchFailure(this, summary);
    }

    /**
     * Returns true directly, so ResponseHandlers.dispatchSuccess is never reached from this
     * handler.
     */
    @Override
    public boolean handleSuccess(String summary) {
        // always success
        return true;
    }
}

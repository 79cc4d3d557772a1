/*
 * Receives the reply to a request that deletes a wiki from a set. A successful response removes
 * the given tag from the screen, and every response or error ends the loading state. The cancel,
 * failure, success and head hooks pass straight to ResponseHandlers.
 */
package com.brabevex.wiki.ui.wikiset;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class WikiSetDeleteCallback implements ResponseHandler<Void, Void> {
    final WikiSetDetailActivity fragment;
    final NamedItem callback;
    WikiSetDeleteCallback(WikiSetDetailActivity fragment, NamedItem callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A failed response leaves the tag in place, so the list changes only after isSuccess
        // confirms the delete.
        if (response.isSuccess()) {
            fragment.removeSelectedTag(callback);
        }
        fragment.setLoading(false);
    }

    @Override
    public void onError(String message) {
        fragment.setLoading(false);
    }
}

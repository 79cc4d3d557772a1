/*
 * Handles the reply to a removal request for a NamedItem selected in a TagSearchFragment. A
 * successful response removes the item from the host's selected tags. Whether or not it succeeded,
 * and on error, the host's loading state is cleared. Head, cancel, failure and success notices go
 * to the shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.NamedItem;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class QuestionRemoveCallback implements ResponseHandler<Void, Void> {
    final TagSearchFragment host;
    final NamedItem item;

    QuestionRemoveCallback(TagSearchFragment host, NamedItem item) {
        this.host = host;
        this.item = item;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        if (response.isSuccess()) {
            host.removeSelectedTag(item);
        }
        // Loading is cleared outside the success check, so the indicator stops even when the
        // server rejects the removal.
        host.setLoading(false);
    }

    @Override
    public void onError(String message) {
        host.setLoading(false);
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
}

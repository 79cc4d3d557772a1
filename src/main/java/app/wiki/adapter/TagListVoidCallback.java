/*
 * Loads a list of WikiTag items into a SearchAdapter, then has the screen update its empty state.
 * Head, cancel, failure and success-message events go to the shared ResponseHandlers dispatchers.
 * Errors skip the dispatcher and call showEmptyState directly, so the screen leaves its loading
 * state either way.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.wiki.ui.controller.WikiScreenView;

import java.util.List;

class TagListVoidCallback
        implements ResponseHandler<List<WikiTag>, Void> {
    final SearchAdapter owner;
    final WikiScreenView listener;

    TagListVoidCallback(SearchAdapter owner, WikiScreenView listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<WikiTag>, Void> response) {

        // The items are replaced only for a non-null response whose head status is at least 1.
        // showEmptyState sits in finally, so it runs even when the response is rejected or
        // setItems throws.
        try {
            if (response != null && response.getHead() != null
                    && response.getHead().getStatus() >= 1) {
                owner.setItems(response.getData());
            }
        } finally {
            listener.showEmptyState();
        }
    }

    @Override
    public void onError(String s) {

        listener.showEmptyState();
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String s) {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleSuccess(String s) {
        return ResponseHandlers.dispatchSuccess(this, s);
    }
}

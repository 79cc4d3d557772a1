/*
 * Receives a single, unpaged list of tags for a TagListAdapter and replaces the adapter's tags
 * when the head status is 1 or more. The WikiScreenView's empty state is shown after every
 * response and every error. Head, cancel, failure and success events are passed to
 * ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WikiTag;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.wiki.ui.controller.WikiScreenView;

import java.util.List;

class TagFetchCallback implements ResponseHandler<List<WikiTag>, Void> {
    final TagListAdapter owner;
    final WikiScreenView callback;


    TagFetchCallback(final TagListAdapter owner, final WikiScreenView callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void onHead(final BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }


    @Override
    public void onResponse(final BaseHttpResponse<List<WikiTag>, Void> response) {
        // The finally block makes showEmptyState run even when reading the head or replacing the
        // tags throws, for example on a null response; the exception still propagates afterwards.
        try {
            if (response.getHead().getStatus() >= 1) {
                owner.replaceTags(response.getData());
            }
        } finally {
            callback.showEmptyState();
        }
    }


    @Override
    public void onError(final String error) {
        callback.showEmptyState();
    }


    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }


    @Override
    public boolean handleFailure(final String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }


    @Override
    public boolean handleSuccess(final String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}

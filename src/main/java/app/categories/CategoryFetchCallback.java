/*
 * Completion handler for the request started by CategoryCache.requestCategories. On success it
 * saves non-null JSON under the key for categoryId, then hands the same string to every queued
 * callback. On error it logs once and passes the error to each waiter. Both paths end by clearing
 * CategoryCache.currentTask, so the next requestCategories call starts a new task.
 */
package app.categories;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ActivityCallback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import logging.core.Logger;

final class CategoryFetchCallback implements ResponseHandler<Void, Void> {
    final int categoryId;
    final ActivityCallback requestSource;

    CategoryFetchCallback(int categoryId, ActivityCallback requestSource) {
        super();
        this.categoryId = categoryId;
        this.requestSource = requestSource;
    }

    @Override
    public void onHead(BaseHttpResponse.Head header) {
        ResponseHandlers.dispatchHead(this, header);
    }

    @Override
    public void onResponse(BaseHttpResponse response) {
        ResponseHandlers.dispatchResponse(this, response);
    }

    @Override
    public void onError(String error) {
        // The init clause logs once, and the update clause polls and notifies one waiter per pass
        // until the queue is empty.
        for (Logger.log(error); !CategoryCache.pendingCallbacks.isEmpty(); CategoryCache.pendingCallbacks.poll()
                .onError(error)) {
        }
        CategoryCache.currentTask = null;
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String error) {
        return ResponseHandlers.dispatchFailure(this, error);
    }

    @Override
    public boolean handleSuccess(String json) {
        if (json != null) {
            // Saving before notifying means a waiter that reads the cache straight away finds the
            // new JSON. A null json is not saved but is still delivered.
            String sharedKey = CategoryCache.buildSharedKey(this.categoryId);
            CategoryCache.saveValue(this.requestSource.getContext(), sharedKey, json);
        }

        for (; !CategoryCache.pendingCallbacks.isEmpty(); CategoryCache.pendingCallbacks.poll()
                .onSuccess(json)) {
        }
        CategoryCache.currentTask = null;
        return true;
    }
}

/*
 * Loads users into EditQuestionFragment's onlineWokersAdapter. Transport-level hooks go to the
 * shared ResponseHandlers dispatch. onResponse updates the adapter only for an accepted status and
 * always clears the presenter's loading state afterwards.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class FriendsListCallback implements ResponseHandler<List<UserBase>, Void> {
    final EditQuestionFragment presenter;

    FriendsListCallback(EditQuestionFragment presenter) {
        this.presenter = presenter;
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
    public boolean handleSuccess(String jsonData) {
        return ResponseHandlers.dispatchSuccess(this, jsonData);
    }

    @Override
    public void onError(String errorMessage) {
        ResponseHandlers.dispatchError(this, errorMessage);
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserBase>, Void> response) {
        // Example: a head status of 0 leaves the adapter's users untouched, while a status of 1 or
        // 2 passes getData() to replaceUsers.
        try {
            // Fills the list only for a non-null response with head status of at least 1. A
            // non-null response is assumed to carry a head.
            if (response != null && response.getHead().getStatus() >= 1) {
                this.presenter.onlineWokersAdapter.replaceUsers(response.getData());
            }

        } finally {
            // Loading is always switched off, even when the response is rejected or the update
            // throws.
            this.presenter.onLoading(false);
        }
    }
}

/*
 * Handles each page of conversations loaded for HomeFragment, sharing the owner's page counter and
 * wikiDataAdapter. Page 1 replaces the shown list and later pages are appended. A status of
 * exactly 0 hides the empty state instead of touching the list.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.UserConversation;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ConversationPagingCallback implements ResponseHandler<List<UserConversation>, Void> {
    final HomeFragment owner;

    ConversationPagingCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserConversation>, Void> response) {
        try {
            if ((response == null) || (response.getHead().getStatus() < 1)) {
                // A null response or a negative status leaves the list unchanged; only status 0
                // hides the empty state.
                if ((response != null) && (response.getHead().getStatus() == 0)) {
                    owner.hideEmptyState();
                }
            } else {
                // With page at 1 the list is replaced and page becomes 2, so the next successful
                // response is appended instead.
                if (owner.page == 1) {
                    owner.showConversations(response.getData());
                } else {
                    owner.wikiDataAdapter.addConversations(response.getData());
                }
            }
        } finally {
            // The counter advances even when the response was null or carried a failing status, so
            // the next response is counted as the following page.
            owner.page += 1;
            owner.showEmptyState();
        }
    }

    @Override
    public void onError(String error) {
        // Errors bypass ResponseHandlers and only hide the empty state; page is not advanced on
        // this path.
        owner.hideEmptyState();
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

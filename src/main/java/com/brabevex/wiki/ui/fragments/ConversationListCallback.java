/*
 * Receives the result of a conversation-list request and turns it into a HomeFragment list update.
 * A null response or a head status below 1 shows the default list; any other response shows the
 * returned conversations. The remaining handler hooks pass straight through to ResponseHandlers.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.UserConversation;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ConversationListCallback implements ResponseHandler<List<UserConversation>, Void> {
    /**
     * Fragment whose list and empty-state views this handler updates.
     */
    final HomeFragment owner;

    ConversationListCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserConversation>, Void> response) {
        // The finally block calls showEmptyState after either branch, even if showing the list
        // throws, so the empty-state view is refreshed for every response that reaches this
        // method.
        try {
            if ((response == null) || (response.getHead().getStatus() < 1)) {
                owner.showDefaultList();
            } else {
                owner.showConversations(response.getData());
            }
        } finally {
            owner.showEmptyState();
        }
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
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}

/*
 * Handles the reply to a request for the user's conversations on behalf of HomeFragment. A
 * non-null reply with status 1 or higher shows the returned list, and anything else loads friends
 * instead. Errors only hide the empty state, and head, cancel, failure and success events are
 * passed to the ResponseHandlers helpers.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.UserConversation;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class ConversationCallback implements ResponseHandler<List<UserConversation>, Void> {
	final HomeFragment owner;

	ConversationCallback(HomeFragment homeFragment) {
		owner = homeFragment;
	}

	@Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserConversation>, Void> response) {
        try {
            if (response != null && response.getHead().getStatus() >= 1) {
                owner.showConversations(response.getData());
            } else {
                owner.loadFriends();
            }
        } finally {
            // Being in finally, this runs after either branch, even when showConversations or
            // loadFriends throws.
            owner.showEmptyState();
        }
    }

    @Override
    public void onError(String error) {
        owner.hideEmptyState();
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
	public boolean handleSuccess(String message) {
		return ResponseHandlers.dispatchSuccess(this, message);
	}
}

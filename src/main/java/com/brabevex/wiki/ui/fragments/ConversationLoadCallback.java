/*
 * Handles a paged conversation response for HomeFragment. The first page, when owner.cursor is
 * null, replaces the list, and later pages are appended. A next-page token in the response becomes
 * the new cursor. Missing data hides the empty state and, on the first page, re-applies the
 * owner's API manager. showEmptyState runs after every success because it sits in finally, even
 * after hideEmptyState was called.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.model.UserConversation;

import app.callback.CallbackHelper;
import app.callback.Callback;

import java.util.List;

class ConversationLoadCallback implements Callback<BaseHttpResponse<List<UserConversation>, More>> {
    final HomeFragment owner;

    ConversationLoadCallback(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void onSuccess(BaseHttpResponse<List<UserConversation>, More> response) {
        try {
            if (response != null && response.getData() != null) {
                // A null cursor means no page has been loaded yet, so the data replaces the list
                // instead of being appended.
                if (owner.cursor == null) {
                    owner.showConversations(response.getData());
                } else {
                    owner.wikiDataAdapter.addConversations(response.getData());
                }
                if (response.getMore() != null && response.getMore().getPage() != null) {
                    if (response.getMore().getPage().getNext() != null) {
                        owner.cursor = response.getMore().getPage().getNext();
                    } else {
                        owner.hideEmptyState();
                    }
                }
            } else {
                owner.hideEmptyState();
                if (owner.cursor == null) {
                    owner.setApiManager(owner.apiManager);
                }
            }
        } finally {
            owner.showEmptyState();
        }
    }

    @Override
    public void onError(String message) {
        owner.hideEmptyState();
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}

/*
 * Merges a page of fetched chat messages into the fragment's sorted set and refreshes the list. It
 * updates lastMid so the next poll asks only for newer messages, and it always hides the header
 * and stops the refresh spinner, whatever the response held. Other callbacks go to the shared
 * ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.chat;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ChatMessage;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.TreeSet;

class LoadMessagesCallback implements ResponseHandler<TreeSet<ChatMessage>, Void> {
    final ChatFragment fragment;
    final boolean scrollToBottom;

    LoadMessagesCallback(ChatFragment fragment, boolean scrollToBottom) {
        this.fragment = fragment;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<TreeSet<ChatMessage>, Void> response) {
        try {
            // Status -1 skips merging, but the finally block still runs.
            if (response.getHead().getStatus() != -1) {
                TreeSet<ChatMessage> data = response.getData();
                if (data == null || data.isEmpty()) return;
                // Merges with messages already loaded; lastMid becomes the mid of the set's last
                // element, e.g. 40 after mids 30 to 40 arrive.
                fragment.messages.addAll(data);
                fragment.lastMid = fragment.messages.last().getMid();
                // Posted to the list so the adapter updates on the UI thread; only poll loads
                // scroll to the bottom.
                fragment.chatList.post(() -> {
                    fragment.adapter.notifyDataSetChanged();
                    if (scrollToBottom) fragment.scrollToBottom();
                });
            }
        } finally {
            fragment.setHeaderVisible(false);
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(String message) {
        ResponseHandlers.dispatchError(this, message);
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

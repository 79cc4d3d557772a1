/*
 * Completes a chat delete request for one message: a response with a head removes the message from
 * the adapter, and every other callback goes to the shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.chat;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ChatMessage;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class DeleteMessageCallback implements ResponseHandler<Void, Void> {
    final ChatFragment fragment;
    final ChatMessage message;

    DeleteMessageCallback(ChatFragment fragment, ChatMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // Without a response or a head, the message stays on screen.
        if (response == null || response.getHead() == null) return;
        fragment.adapter.removeMessage(message);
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

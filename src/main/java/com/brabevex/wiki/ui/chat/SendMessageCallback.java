/*
 * Completes the send or edit request for the head of the fragment's send queue, removing that head
 * on both response and error so the next poll can send the next message. For a new message it
 * records the server's mid and swaps the provisional entry for the confirmed one.
 */
package com.brabevex.wiki.ui.chat;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.ChatMessage;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

class SendMessageCallback implements ResponseHandler<ChatMessage, Void> {
    final ChatFragment fragment;

    SendMessageCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<ChatMessage, Void> response) {
        ChatMessage message = fragment.pendingMessages.poll();
        // A response without done data shows the server's message; the removed entry is not
        // resent.
        if (!response.isDoneData()) {
            AppUtils.makeStyledToast(fragment.activity, response.getHead().getMessage(), Toast.LENGTH_SHORT);
            return;
        }
        if (message != null && !message.isEditAction()) {
            fragment.lastMid = response.getData().getMid();
            // E.g. provisional mid 41 with server mid 57: oldMid becomes 41, mid becomes 57 and
            // seen becomes 1, and replaceMessage swaps out entry 41. Setting lastMid to 57 stops
            // the next poll from fetching it again. Edits need no swap.
            message.setOldMid(message.getMid());
            message.setMid(response.getData().getMid());
            message.setSeen(1);
            fragment.replaceMessage(message);
        }
    }

    @Override
    public void onError(String message) {
        // An error also drops the queue head and shows the error text.
        ChatMessage msg = fragment.pendingMessages.poll();
        AppUtils.makeStyledToast(fragment.activity, message, Toast.LENGTH_SHORT);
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

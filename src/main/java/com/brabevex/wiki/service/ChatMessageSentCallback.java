/*
 * Finishes the chat-submit step of SnapChatService. The JSON reply is parsed into a ChatMessage.
 * The local message id, the text and the resource id and URL known before sending are copied onto
 * it, and it is broadcast under "com.brabevex.wiki.snap_msg_sent". An API analytics event is
 * logged for every parsed reply, and errors go to WikiUiUtils.logApiEvent.
 */
package com.brabevex.wiki.service;

import android.os.Bundle;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.model.ChatMessage;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.AnalyticsLogger;
import app.callback.Callback;
import app.callback.CallbackHelper;

import com.brabevex.corelibrary.service.BroadcastSender;

import logging.core.Logger;

class ChatMessageSentCallback implements Callback {
    final SnapChatService service;
    final long chatMsgId;
    final String msg;
    final long resourceId;
    final String resourceUrl;
    final APIManager manager;

    ChatMessageSentCallback(SnapChatService service, long chatMsgId, String msg, long resourceId,
                            String resourceUrl, APIManager manager) {
        this.service = service;
        this.chatMsgId = chatMsgId;
        this.msg = msg;
        this.resourceId = resourceId;
        this.resourceUrl = resourceUrl;
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object data) {
        handleSendResponse((String) data);
    }

    @Override
    public void onError(String message) {
        WikiUiUtils.logApiEvent(service, manager, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    public void handleSendResponse(String response) {
        Logger.debug(response, new Object[0]);
        BaseHttpResponse<ChatMessage, Void> msgResponse = JsonUtils.fromJson(response,
                JsonUtils.getParameterizedType(BaseHttpResponse.class, ChatMessage.class, Void.class));
        // The value -1 is SnapChatService's default when the "chat_msg_id" extra is absent. Such
        // sends, and replies without done data, produce no broadcast.
        if (chatMsgId != -1 && msgResponse.isDoneData()) {
            ChatMessage body = msgResponse.getData();
            // The server's message object carries the local id as its old mid, together with the
            // text and resource sent from this device.
            body.setOldMid(chatMsgId);
            body.setMsg(msg);
            body.setResource(resourceId, resourceUrl);
            Bundle extras = new Bundle(1);
            // The action string doubles as the extra key, so receivers read the message with that
            // same name.
            extras.putSerializable("com.brabevex.wiki.snap_msg_sent", body);
            BroadcastSender.sendBroadcastWithExtras(service,
                    "com.brabevex.wiki.snap_msg_sent", extras);
        }
        // This runs whether or not the broadcast was sent, using the response head as parsed.
        AnalyticsLogger.logApiCall(service, manager, msgResponse.getHead());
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

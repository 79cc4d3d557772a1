/*
 * Handles the upload reply in SnapChatService's two-step send. It reads data.resource_id and
 * data.resource_url from the JSON and starts the chat-submit request with them, carrying over the
 * token, local message id, text and opponent id captured at upload time. It then logs analytics
 * from the response head. Errors from the upload call go to WikiUiUtils.logApiEvent.
 */
package com.brabevex.wiki.service;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.AnalyticsLogger;
import app.callback.Callback;
import app.callback.CallbackHelper;

import logging.core.Logger;

import org.json.JSONObject;

class SnapChatSubmitCallback implements Callback {
    final SnapChatService service;
    final String token;
    final long chatMsgId;
    final String msg;
    final long oppId;
    final APIManager manager;

    SnapChatSubmitCallback(SnapChatService service, String token, long chatMsgId, String msg,
                           long oppId, APIManager manager) {
        this.service = service;
        this.token = token;
        this.chatMsgId = chatMsgId;
        this.msg = msg;
        this.oppId = oppId;
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object data) {
        handleUploadResponse((String) data);
    }

    @Override
    public void onError(String message) {
        WikiUiUtils.logApiEvent(service, manager, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    public void handleUploadResponse(String response) {
        Logger.debug(response, new Object[0]);
        try {
            // If "data" or either key is missing, a JSONException skips both the chat submit and
            // the analytics; it is caught and logged below.
            long resourceId = new JSONObject(response).getJSONObject("data").getLong("resource_id");
            String resourcePath = new JSONObject(response).getJSONObject("data").getString("resource_url");
            // The chat message is sent before analytics are logged, so a failure to parse the head
            // does not stop the send.
            service.sendChatMessage(token, chatMsgId, msg, resourceId, resourcePath, oppId);
            BaseHttpResponse<Void, Void> toolResponse = JsonUtils.fromJson(response,
                    JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
            AnalyticsLogger.logApiCall(service, manager, toolResponse.getHead());
        } catch (Exception e) {
            Logger.error("Exception %s", e.getMessage());
        }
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

/*
 * Receives the result of an API call made for GroupImageUploaderService. A successful reply is
 * only written to the debug log, without parsing or broadcasting. An error is passed to
 * WikiUiUtils.logApiEvent together with the APIManager that issued the request.
 */
package com.brabevex.wiki.service;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.wiki.util.WikiUiUtils;

import app.callback.Callback;
import app.callback.CallbackHelper;

import logging.core.Logger;

class GroupImageUploadCallback implements Callback {
    final GroupImageUploaderService service;
    final APIManager manager;

    GroupImageUploadCallback(GroupImageUploaderService service, APIManager manager) {
        this.service = service;
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object data) {
        // The payload is cast to String, so a non-String value throws ClassCastException.
        logResponse((String) data);
    }

    @Override
    public void onError(String message) {
        WikiUiUtils.logApiEvent(service, manager, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    public void logResponse(String response) {
        Logger.debug(response, new Object[0]);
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

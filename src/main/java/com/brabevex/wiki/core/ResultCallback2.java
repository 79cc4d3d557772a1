package com.brabevex.wiki.core;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * Reports only success, by calling the callback with null. Every other event goes to the shared
 * ResponseHandlers defaults.
 */
class ResultCallback2 implements ResponseHandler<Void, Void> {

    final BaseHandlerActivity __owner;
    final Callback __resultCallback;

    ResultCallback2(BaseHandlerActivity __owner, Callback resultCallback) {
        this.__owner = __owner;
        this.__resultCallback = resultCallback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.onHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A null or unsuccessful response is dropped here, and the callback hears nothing of it.
        if (response != null && response.isSuccess()) {
            this.__resultCallback.onSuccess(null);
        }
    }

    @Override
    public void onError(String s) {
        ResponseHandlers.onError(this, s);
    }

    @Override
    public boolean isActive() {
        return ResponseHandlers.isActive(this);
    }

    @Override
    public boolean checkError(String s) {
        return ResponseHandlers.checkError(this, s);
    }

    @Override
    public boolean checkMessage(String s) {
        return ResponseHandlers.checkMessage(this, s);
    }

}

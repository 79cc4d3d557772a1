/*
 * Connects a Void request to a plain Callback. Each forwarded hook passes this handler to the
 * dispatch method, and any boolean it returns is passed back unchanged.
 */
package com.brabevex.wiki.core;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * Reports only success, by calling the callback with null. Every other event goes to the shared
 * ResponseHandlers defaults.
 */
class SuccessOnlyResponseCallback implements ResponseHandler<Void, Void> {

    final WokBaseActivity __owner;
    final Callback __resultCallback;

    SuccessOnlyResponseCallback(WokBaseActivity __owner, Callback resultCallback) {
        this.__owner = __owner;
        this.__resultCallback = resultCallback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // A null or unsuccessful response is dropped here, and the callback hears nothing of it.
        if (response != null && response.isSuccess()) {
            // Void has no instances, so null is the only value that can be passed.
            this.__resultCallback.onSuccess(null);
        }
    }

    @Override
    public void onError(String s) {
        ResponseHandlers.dispatchError(this, s);
    }

    @Override
    public boolean handleCancel() {
        // The boolean from each handle method comes from ResponseHandlers; this class makes no
        // decision of its own.
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String s) {
        return ResponseHandlers.dispatchFailure(this, s);
    }

    @Override
    public boolean handleSuccess(String s) {
        return ResponseHandlers.dispatchSuccess(this, s);
    }

}

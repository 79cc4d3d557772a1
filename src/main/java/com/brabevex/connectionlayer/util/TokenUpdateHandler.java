/*
 * Handles the HTTP reply to a token refresh for the worker object woki. The onHead, cancel,
 * failure and success hooks delegate to ResponseHandlers. onResponse checks the returned head for
 * a token: it either queues a TokenUpdateCallback on the dispatcher, which applies the token and
 * reports success, or sends an error to the optional status callback.
 */
package com.brabevex.connectionlayer.util;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.WOKerInterface;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

final class TokenUpdateHandler implements ResponseHandler<Void, Void> {

    final ActivityCallback dispatcher;
    final WOKerInterface woki; 
		final Callback statusCallback;

    TokenUpdateHandler(ActivityCallback dispatcher, WOKerInterface woki, Callback statusCallback) {
        this.dispatcher = dispatcher;
        this.woki = woki;
        this.statusCallback = statusCallback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
			ResponseHandlers.dispatchHead(this, head); 
    }

    @Override
    public boolean handleCancel() {
				return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String errorMessage) {
				return ResponseHandlers.dispatchFailure(this, errorMessage);
    }

    @Override
    public boolean handleSuccess(String response) {
				return ResponseHandlers.dispatchSuccess(this, response);
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
			// A null response, a null head, a null token or an empty token all count as failure;
			// only a non-empty token gets queued.
			if(response != null && response.getHead() != null && response.getHead().getToken() != null && !response.getHead().getToken().isEmpty()){
					dispatcher.registerCallback(new TokenUpdateCallback (this, response )); 
			}else{
				if (statusCallback != null) {
					statusCallback.onError("Can't update token, Server returned with error!");
				}
			}
    }

    @Override
    public void onError(String message) {
				// Errors pass their message through unchanged, and with no statusCallback they are
				// ignored.
				if (statusCallback != null) {
					statusCallback.onError(message);
				}
    }
}

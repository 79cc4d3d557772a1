/*
 * Handles the HTTP reply to a language change request for one language id. The onHead, cancel,
 * failure and success hooks delegate to ResponseHandlers. onResponse decides the outcome: an
 * accepted status queues a LanguageUpdateCallback on the dispatcher, and anything else sends an
 * error to the optional status callback.
 */
package com.brabevex.connectionlayer.util;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

final class LanguageUpdateHandler implements ResponseHandler<Void, Void> {

    final ActivityCallback dispatcher;
    final int langId; 
		final Callback statusCallback;

    LanguageUpdateHandler(ActivityCallback dispatcher, int langId, Callback statusCallback) {
        this.dispatcher = dispatcher;
        this.langId = langId;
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
			// A status of zero or above counts as success; a null response, a null head or a
			// negative status such as -1 takes the error branch.
			if(response != null && response.getHead() != null && response.getHead().getStatus() >= 0){
					dispatcher.registerCallback(new LanguageUpdateCallback( this )); 
			}else{
				if (statusCallback != null) {
					statusCallback.onError("Failed to Update language");
				}
			}
    }

    @Override
    public void onError(String message) {
				// statusCallback may be null, and then the message is dropped.
				if (statusCallback != null) {
					statusCallback.onError(message);
				}
    }
}

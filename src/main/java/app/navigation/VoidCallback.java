/*
 * Response handler for requests whose typed body and extra are both Void. Head, response, error,
 * cancel and failure all go through the shared ResponseHandlers dispatch methods, and only success
 * is handled locally.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandlers;
import app.callback.ResponseHandler;
import logging.core.Logger;

// ResponseHandler<Void, Void> that logs the message passed to handleSuccess.
final class VoidCallback implements ResponseHandler<Void, Void> {
    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse response) {
        ResponseHandlers.dispatchResponse(this, response);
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
    public boolean handleSuccess(String logOnly) {
        // Success has no result to pass on, so the message is only logged, and the method always
        // returns true.
        Logger.log(logOnly, new Object[0]);
        return true;
    }
}

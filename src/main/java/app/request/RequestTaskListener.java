/*
 * Listens to the token-refresh request started by WOKAsyncTaskHandler.onUnauthorized. On a
 * successful reply it writes the new token to storage and to the original APIManager, and saves
 * the reply's head for that manager. It then starts the original request again with isRetry true
 * and the original listener, so a second unauthorized reply ends in an error instead of another
 * refresh.
 */
package app.request;

import app.callback.ActivityCallback;
import app.callback.ResponseHandlers;
import app.callback.ResponseHandler;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

// Stores the refreshed token, then repeats the original request once
class RequestTaskListener implements ResponseHandler {

    final RequestTask.WOKAsyncTaskHandler handler;
    final ActivityCallback owner;

    RequestTaskListener(RequestTask.WOKAsyncTaskHandler handler, ActivityCallback owner) {
        this.handler = handler;
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse response) {

    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    @Override
    public boolean handleSuccess(String body) {
        handler.storeToken(handler.manager, body);
        handler.parseHead(body);
        new RequestTask.WOKAsyncTaskHandler(owner, handler.manager, true, handler.listener);
        // Returning true skips RequestTask's own parsing of the token reply.
        return true;
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }
}

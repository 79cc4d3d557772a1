/*
 * Handles report requests whose response carries no data. Success returns true with no further
 * work. Head, response, cancel and failure events go to the shared ResponseHandlers dispatch, and
 * errors are only logged.
 */
package app.graph;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandlers;
import app.callback.ResponseHandler;
import timber.log.Timber;

final class ReportCallback implements ResponseHandler<Void, Void> {

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse response) {
        ResponseHandlers.dispatchResponse(this, response);
    }

    @Override
    public boolean handleSuccess(String msg) {
        return true;
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String msg) {
        return ResponseHandlers.dispatchFailure(this, msg);
    }

    @Override
    public void onError(String message) {
        Timber.d(message);
    }
}

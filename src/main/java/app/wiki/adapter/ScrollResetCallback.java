/*
 * Handles a response for PendingAdapter. Only a head status of exactly 0 calls
 * runExtraTransaction(-1) on the adapter's activity, and every other method forwards to
 * ResponseHandlers.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ScrollResetCallback implements ResponseHandler<Void, Void> {
    final PendingAdapter owner;

    ScrollResetCallback(PendingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(final BaseHttpResponse<Void, Void> response) {
        // This check is stricter than the quiz callbacks, which accept any status except -1. Here
        // a null response, or any nonzero status such as 1, does nothing.
        if (response != null && response.getHead().getStatus() == 0) {
            owner.activity.runExtraTransaction(-1);
        }
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String error) {
        return ResponseHandlers.dispatchFailure(this, error);
    }

    @Override
    public boolean handleSuccess(String res) {
        return ResponseHandlers.dispatchSuccess(this, res);
    }
}

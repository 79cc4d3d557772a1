/*
 * Counterpart of ShareCompleteCallback: onSuccess goes to FacebookManager.onPagingResult instead
 * of onPagingResultNext, carrying the manager and the outer callback along. A result that is not a
 * GraphResponse throws ClassCastException at the cast. The other four events are handed to
 * CallbackHelper with this object.
 */
package app.categories;

import app.callback.Callback;
import app.callback.CallbackHelper;

import com.facebook.GraphResponse;

/**
 * Hands the response, cast to GraphResponse, to onPagingResult along with the wrapped callback.
 */
public final class ShareResultCallback implements Callback {
    private final FacebookManager manager;
    private final Callback callback;

    public ShareResultCallback(FacebookManager manager, Callback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        FacebookManager.onPagingResult(this.manager, this.callback, (GraphResponse) response);
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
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

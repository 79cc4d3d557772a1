/*
 * Wraps another callback and, after passing on a success result or an error message, clears the
 * activity's loading state.
 */
package app.navigation;

import com.brabevex.wiki.core.WokBaseActivity;

import app.callback.Callback;
import app.callback.CallbackHelper;

final class StringResultCallback implements Callback {
    final Callback callback;
    final WokBaseActivity activity;

    StringResultCallback(Callback callback, WokBaseActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Precondition: the result must be a String or null, since the cast would otherwise throw
        // ClassCastException.
        deliverResult((String) result);
    }

    @Override
    public void onError(String errMsg) {
        callback.onError(errMsg);
        activity.setLoading(false);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    /**
     * Public, so a caller can deliver a string directly. Loading is cleared after the wrapped
     * callback has run.
     */
    public void deliverResult(String result) {
        callback.onSuccess(result);
        activity.setLoading(false);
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

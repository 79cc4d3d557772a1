/*
 * Reports the outcome of a share action as toasts on the activity: the shared_successfully message
 * on success, or the returned error text on error. The remaining hooks are passed to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.wiki.R;

import app.callback.Callback;
import app.callback.CallbackHelper;
import thumb.url.AppUtils;

class ShareResultCallback implements Callback {
    final BaseTakeQuizActivity activity;

    ShareResultCallback(BaseTakeQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object arg) {
        // The success argument is cast to String, so a non-String result throws ClassCastException
        // here.
        showShareSuccess((String) arg);
    }

    @Override
    public void onError(String arg) {
        AppUtils.makeStyledToast(activity, arg, 0);
    }

    @Override
    public void onMessage(String arg) {
        CallbackHelper.finishCallbackWith(this, arg);
    }

    public void showShareSuccess(String message) {
        AppUtils.makeStyledToast(activity, R.string.shared_successfully, 0);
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

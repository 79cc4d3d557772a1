/*
 * Reports the outcome of a share started by SharingActivity as a short styled toast: a fixed
 * success text on success and the given text on error; message, start and finish events go to
 * CallbackHelper.
 */
package com.brabevex.wiki.core;

import android.widget.Toast;

import com.brabevex.wiki.R;

import app.callback.CallbackHelper;
import app.callback.Callback;
import thumb.url.AppUtils;

class ShareCallback implements Callback {
    final SharingActivity activity;

    ShareCallback(SharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o){
        showSuccessToast((String)o);
    }

    @Override
    public void onError(String errorMessage){
        AppUtils.makeStyledToast(activity, errorMessage,Toast.LENGTH_SHORT);
    }

    @Override
    public void onMessage(String message){
        CallbackHelper.finishCallbackWith(ShareCallback.this, message);
    }


    /**
     * The message argument is not used; the toast always shows R.string.shared_successfully.
     */
    public void showSuccessToast(String message){
        AppUtils.makeStyledToast(activity, R.string.shared_successfully, Toast.LENGTH_SHORT);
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

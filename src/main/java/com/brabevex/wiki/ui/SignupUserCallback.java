/*
 * Receives the user from a signup request. On success it passes the user to
 * AccountUtils.loginWithFacebook, with the signup activity as context and third argument. On error
 * it dismisses the activity's progress dialog and shows the message as a short styled toast.
 */
package com.brabevex.wiki.ui;

import android.widget.Toast;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.Callback;
import app.callback.CallbackHelper;
import thumb.url.AppUtils;
import app.navigation.AccountUtils;

class SignupUserCallback implements Callback<UserBase> {
    final SignupActivity activity;
    SignupUserCallback(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserBase user) {
        AccountUtils.loginWithFacebook(activity, user, activity);
    }

    @Override
    public void onError(String message) {
        // Only this error path closes activity.progressDialog. onSuccess leaves it open while the
        // login call runs.
        DialogHelper.dismissProgressDialog(activity, activity.progressDialog);
        AppUtils.makeStyledToast(activity, message, Toast.LENGTH_SHORT);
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

/*
 * Handles the user returned to the login screen. On success it passes the UserBase to
 * AccountUtils.loginWithFacebook, with the login activity as both context and third argument. On
 * error it clears loading and shows the message as a short styled toast.
 */
package com.brabevex.wiki.ui;

import android.widget.Toast;

import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.Callback;
import app.callback.CallbackHelper;
import thumb.url.AppUtils;
import app.navigation.AccountUtils;

class LoginUserCallback implements Callback<UserBase> {
    final LoginActivity activity;
    LoginUserCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onSuccess(UserBase user) {
        AccountUtils.loginWithFacebook(activity, user, activity);
    }

    @Override
    public void onError(String message) {
        // Loading is cleared before the toast, so a failed attempt does not leave the screen in
        // its loading state.
        activity.setLoading(false);
        AppUtils.makeStyledToast(activity, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }
}

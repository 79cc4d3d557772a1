/*
 * Receives an Integer count and writes it as text into the login screen's questionCountText. The
 * start, finish, error and message hooks only hand this object, and any message, to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui;

import app.callback.Callback;
import app.callback.CallbackHelper;

class LoginCountCallback implements Callback<Integer> {
    final LoginActivity activity;
    LoginCountCallback(LoginActivity activity) {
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
    public void onSuccess(Integer count) {
        // String.valueOf takes its Object form for an Integer, so a count of 42 shows as "42".
        activity.questionCountText.setText(String.valueOf(count));
    }

    @Override
    public void onError(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }
}

/*
 * Completes a quiz size update sent by QuizSizeClickListener. On success it refreshes the token
 * for the logged-in user and shows the picker's value in the listener's size view. The other hooks
 * delegate to CallbackHelper.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.connectionlayer.util.ConnectionUtils;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.AccountUtils;

class QuizSizeCallback implements Callback<Void> {
    final QuizSizeClickListener owner;

    QuizSizeCallback(QuizSizeClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onError(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onSuccess(Void param) {
        ConnectionUtils.refreshWokToken(this.owner.fragment.activity, AccountUtils.getLoggedInUser(), null);
        // The label changes only after the server accepts the update, and it re-reads the picker
        // rather than a saved copy.
        this.owner.sizeView.setText(String.valueOf(this.owner.picker.getValue()));
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.finishCallback(this);
    }
}

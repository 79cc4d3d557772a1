/*
 * Reacts to the server saving a new quiz size. On success it refreshes the token for the logged-in
 * user and writes the picker's value into the quiz size label. Error, message, start and finish
 * events are handed to CallbackHelper.
 */
package com.brabevex.wiki.ui.account;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.navigation.AccountUtils;
import app.callback.Callback;
import app.callback.CallbackHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;

class QuizSizeSavedCallback implements Callback<Void> {
    final SettingsPage1Fragment page;
    final TextView quizSize;
    final NumberPicker sizePicker;

    QuizSizeSavedCallback(SettingsPage1Fragment page, TextView sizeView, NumberPicker picker) {
        this.page = page;
        this.quizSize = sizeView;
        this.sizePicker = picker;
    }

    @Override
    public void onError(String err) {
        CallbackHelper.startCallbackWith(this,err);
    }

    @Override
    public void onSuccess(Void nothing) {
        ConnectionUtils.refreshWokToken(page.activity, AccountUtils.getLoggedInUser(), null);
        // The value is read from the picker at success time, so the label shows the size that was
        // sent.
        quizSize.setText(String.valueOf(sizePicker.getValue()));
    }

    @Override
    public void onMessage(String msg) {
        CallbackHelper.finishCallbackWith(this,msg);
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

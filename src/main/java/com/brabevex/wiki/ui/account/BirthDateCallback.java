/*
 * Receives the date chosen in the birth date picker and stores it in the owner's edited user and
 * field; the other callback hooks hand off to CallbackHelper.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.Calendar;

class BirthDateCallback implements Callback<Calendar> {

    final AccountSettingsFragment owner;

    BirthDateCallback(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onSuccess(Calendar result) {
        String birthDate = DateUtils.formatDate(result.getTime());
        // Only dates that DateUtils.isBeforeToday accepts are kept; otherwise an alert shows and
        // user and field stay as they were. birthYear, birthMonth and birthDay are not touched, so
        // the picker reopens at its first date.
        if (DateUtils.isBeforeToday(result.getTime())) {
            owner.user.setBirthDate(birthDate);
            owner.birthDateView.setText(birthDate);
        } else {
            DialogHelper.showSimpleAlert(owner.activity, R.string.birth_date_cant_be_after_today);
        }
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

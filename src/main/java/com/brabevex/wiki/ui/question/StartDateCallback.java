/*
 * Writes a picked start date into EditQuestionFragment's start date field as formatted text, then
 * reloads the questions. Errors are ignored; messages and the start and finish hooks are passed to
 * CallbackHelper.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import com.brabevex.connectionlayer.util.DateUtils;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.Calendar;

class StartDateCallback implements Callback<Calendar> {
    final EditQuestionFragment fragment;

    StartDateCallback(EditQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(Calendar calendar) {
        String strDate = DateUtils.formatDate(calendar.getTime());
        this.fragment.fromDateEdit.setText(strDate);
        // Paging is reset first, so the reload under the new start date does not continue from the
        // old page.
        this.fragment.resetPaging();
        this.fragment.reloadQuestions(true);
        // The start date's stop button is shown only once a date is in the field.
        this.fragment.fromDateStopButton.setVisibility(View.VISIBLE);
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

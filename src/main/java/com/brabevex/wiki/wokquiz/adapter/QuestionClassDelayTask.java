/*
 * A Runnable that shows a short styled toast on the activity of the callback's adapter; that
 * activity is looked up when the task runs, not when it is built.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.widget.Toast;

import com.brabevex.wiki.R;

import thumb.url.AppUtils;

/**
 * Posted 3 s after a user who is not a super user picks class B; the toast tells that the
 * question is in WOK.
 */
class QuestionClassDelayTask implements Runnable {

    final QuestionClassCallback callback;

    QuestionClassDelayTask(QuestionClassCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.makeStyledToast(callback.adapter.activity, R.string.eq_woker_question_in_wok, Toast.LENGTH_SHORT);
    }
}

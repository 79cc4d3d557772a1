/*
 * Finishes a quiz language save started by QuizLanguageCallback. On success it marks the activity
 * intent to return home and shows a success toast. On error it shows the error text. Both paths
 * hide the settings header again.
 */
package com.brabevex.wiki.ui.account;

import android.widget.Toast;

import com.brabevex.wiki.R;

import app.callback.Callback;
import app.callback.CallbackHelper;
import thumb.url.AppUtils;

class SaveLanguageCallback implements Callback {
    final QuizLanguageCallback owner;

    SaveLanguageCallback(QuizLanguageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object msg) {
        showSavedAndFinish((String) msg);
    }

    @Override
    public void onError(String msg) {
        AppUtils.makeStyledToast(owner.page.activity, msg, Toast.LENGTH_SHORT);
        owner.page.setHeaderVisible(false);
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

    public void showSavedAndFinish(String s) {
        // Setting the extra on the existing intent lets later code that reads this intent see that
        // a setting changed.
        owner.page.activity.getIntent().putExtra("flag_back_home",true);
        AppUtils.makeStyledToast(owner.page.activity, R.string.action_completed_successfully, Toast.LENGTH_SHORT);
        owner.page.setHeaderVisible(false);
    }
}

package com.brabevex.wiki.wokquiz;

import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.Callback;
import app.callback.CallbackHelper;

/**
 * Refreshes MQInfoFragment after its edit dialog succeeds. The name, info text and category icon
 * are reread from the fragment's own quiz, not from the argument passed to onSuccess. The dialog
 * presumably changes that object in place. All other events are forwarded to CallbackHelper
 * unchanged.
 */
class QuizInfoCallback implements Callback<ManualQuiz> {
    final MQInfoFragment fragment;

    QuizInfoCallback(MQInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String errorMessage) {
        CallbackHelper.startCallbackWith(this, errorMessage);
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

    @Override
    public void onSuccess(ManualQuiz manualQuiz) {
        ((TextView) fragment.rootView.findViewById(R.id.mq_name_tv)).setText(fragment.quiz.getName());
        ((TextView) fragment.rootView.findViewById(R.id.mq_info_TV)).setText(fragment.quiz.getInfo());
        fragment.loadCategoryIcon(fragment.quiz);
    }
}

/*
 * After a ManualQuiz result, restarts EditQuestionFragment's quiz list from page 1 and requests
 * quizzes again for the active quiz view. The received quiz itself is not read. Lifecycle hooks go
 * to CallbackHelper.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.SWEQOption;

import app.callback.Callback;
import app.callback.CallbackHelper;

class QuizLoadCallback implements Callback<ManualQuiz> {
    final EditQuestionFragment fragment;

    QuizLoadCallback(EditQuestionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ManualQuiz manualQuiz) {
        // The counter is set to 1 even when neither quiz option is active and no request follows.
        this.fragment.pageCounter.set(1);
        if (this.fragment.currentOption == SWEQOption.SHOW_MY_QUIZZES) {
            this.fragment.requestQuizzes(true, false);
        } else if (this.fragment.currentOption == SWEQOption.SHOW_WOKER_QUIZZES && this.fragment.wokerUser != null) {
            this.fragment.requestQuizzes(true, true);
        }
    }

    @Override
    public void onError(String message) {
        CallbackHelper.startCallbackWith(this, message);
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

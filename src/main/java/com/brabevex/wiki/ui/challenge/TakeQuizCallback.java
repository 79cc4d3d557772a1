/*
 * Reacts to the quiz data load in ChallengeLoadingFragment. On success it launches the
 * take-challenge screen and stops voice recognition. Otherwise it clears the current tag's quiz id
 * and calls advanceOrFinish(true).
 */
package com.brabevex.wiki.ui.challenge;

import com.brabevex.connectionlayer.model.AnswerBase;
import com.brabevex.wiki.model.TakeQuizDataModel;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.QuizNavigator;

class TakeQuizCallback implements Callback<TakeQuizDataModel<AnswerBase>> {
    final ChallengeLoadingFragment fragment;

    TakeQuizCallback(ChallengeLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onError(String s) {
        fragment.currentTag.setQuizId(0L);
        fragment.advanceOrFinish(true);
    }

    @Override
    public void onMessage(String s) {
        CallbackHelper.finishCallbackWith(this, s);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onSuccess(TakeQuizDataModel<AnswerBase> takeQuizDataModel) {
        if (takeQuizDataModel != null) {
            // The screen is started with the fragment's stored quizData, not the model passed in,
            // which only decides which branch runs.
            QuizNavigator.startTakeChallenge(fragment, fragment.currentTag, fragment.quizData);
            fragment.stopVoiceRecognition();
        } else {
            fragment.currentTag.setQuizId(0L);
            fragment.advanceOrFinish(true);
        }
    }
}

/*
 * Applies a language that was picked for the quiz shown in MQInfoFragment, after the server
 * confirms the change. The other lifecycle events are forwarded to CallbackHelper. Only onSuccess
 * touches the fragment.
 */
package com.brabevex.wiki.wokquiz;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.wiki.model.ManualQuiz;

import app.callback.Callback;
import app.callback.CallbackHelper;

/**
 * Finishes a language change that QuizLanguagePickCallback started. It keeps the chosen language
 * because the response body is not read.
 */
class LanguageChangeCallback implements Callback<ManualQuiz> {
    final Language language;
    final QuizLanguagePickCallback parent;

    LanguageChangeCallback(QuizLanguagePickCallback languageSelectCallback2, Language language) {
        this.parent = languageSelectCallback2;
        this.language = language;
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
    public void onSuccess(ManualQuiz data) {
        // The id must be stored before setLanguageIcon runs, because that method takes the flag
        // from quiz.getLanguageId().
        parent.fragment.quiz.setLanguageId(language.getId());
        parent.fragment.setLanguageIcon(parent.fragment.quiz);
    }
}

/*
 * Bridges the language dialog to the server call: the picked language goes with the fragment's
 * activity and quiz to ManualQuizDialogs.updateQuizLanguage, and a LanguageChangeCallback built
 * from this object and that language handles the reply.
 */
package com.brabevex.wiki.wokquiz;

import com.brabevex.connectionlayer.model.Language;

import app.navigation.ManualQuizDialogs;
import app.graph.LanguageDialog;

/**
 * Sends the chosen language to the server. The local quiz and its flag change only in
 * LanguageChangeCallback, on success.
 */
class QuizLanguagePickCallback extends LanguageDialog.SimpleLanguageCallback {
    final MQInfoFragment fragment;

    QuizLanguagePickCallback(MQInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLanguageSelected(Language language) {
        ManualQuizDialogs.updateQuizLanguage(this.fragment.activity, this.fragment.quiz, language, new LanguageChangeCallback(this, language));
    }
}

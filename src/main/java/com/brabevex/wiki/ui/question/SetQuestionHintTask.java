/*
 * Runnable that sets only the hint of the question field, localized to the language whose id is
 * stored in the shared CreateQuestionParams. The id is turned into a language code through
 * SupportedLanguage.fromId.
 */
package com.brabevex.wiki.ui.question;

import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;

import app.navigation.QuestionManager;

class SetQuestionHintTask implements Runnable {
    final QuestionFormFragment fragment;


    SetQuestionHintTask(QuestionFormFragment QuestionFormFragment) {
        this.fragment = QuestionFormFragment;
    }

    @Override
    public void run() {
        this.fragment.questionEditText.setHint(LocaleHelper.getLocalizedString(this.fragment.activity, (int) R.string.CQ_question_hint, SupportedLanguage.fromId(QuestionManager.getInstance().getOrCreateParams(this.fragment.activity).getLanguageId().get()).getLanguageCode()));
    }
}

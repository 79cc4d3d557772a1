/*
 * Runnable that sets the hints of a QuestionFormFragment's question field and four answer fields
 * from resources localized to the language code it was given. The hints therefore follow that
 * language rather than the device's.
 */
package com.brabevex.wiki.ui.question;

import android.content.res.Resources;

import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;

class SetHintsTask implements Runnable {
    final QuestionFormFragment fragment;
    final String languageCode;


    SetHintsTask(QuestionFormFragment QuestionFormFragment, String str) {
        this.fragment = QuestionFormFragment;
        this.languageCode = str;
    }

    @Override
    public void run() {
        Resources createLocalizedResources = LocaleHelper.createLocalizedResources(this.fragment.activity, this.languageCode);
        this.fragment.questionEditText.setHint(createLocalizedResources.getString(R.string.CQ_question_hint));
        // The first answer field gets the correct-answer hint, and fields two to four get the
        // incorrect-answer hints.
        this.fragment.answer1EditText.setHint(createLocalizedResources.getString(R.string.CQ_correct_ans));
        this.fragment.answer2EditText.setHint(createLocalizedResources.getString(R.string.CQ_incorrect_ans_2));
        this.fragment.answer3EditText.setHint(createLocalizedResources.getString(R.string.CQ_incorrect_ans_3));
        this.fragment.answer4EditText.setHint(createLocalizedResources.getString(R.string.CQ_incorrect_ans_4));
    }
}

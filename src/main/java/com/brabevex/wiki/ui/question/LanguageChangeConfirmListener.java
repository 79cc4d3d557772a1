/*
 * Positive-button handler of the dialog shown by LanguageSelectCallback. It applies the chosen
 * language to the owner's flag button, then clears the question's tags in the shared params, as
 * the dialog warned.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.model.Language;

import app.navigation.QuestionManager;

class LanguageChangeConfirmListener implements DialogInterface.OnClickListener {

    final LanguageSelectCallback owner;
    final Language language;

    LanguageChangeConfirmListener(LanguageSelectCallback owner, Language language) {
        this.owner = owner;
        this.language = language;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.selectLanguage(language, owner.languageButton);
        QuestionManager.getInstance().getOrCreateParams(owner.owner.activity).setTags(null);
    }

}

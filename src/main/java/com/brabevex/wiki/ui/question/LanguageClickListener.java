/*
 * Dialog click handler bound to one Language. Whatever item index the dialog reports, it asks the
 * owning callback's host to switch to that language, passing along the callback's language button.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.model.Language;

class LanguageClickListener implements DialogInterface.OnClickListener {

    final WikiQuestionLanguageCallback owner;
    final Language language;

    LanguageClickListener(WikiQuestionLanguageCallback owner, Language language) {
        this.owner = owner;
        this.language = language;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.host.switchLanguage(language, owner.languageButton);
    }
}

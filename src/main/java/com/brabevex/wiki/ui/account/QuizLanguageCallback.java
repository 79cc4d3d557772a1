/*
 * Handles a pick in the quiz language dialog. It shows the new flag on the button at once, then
 * sends the language id to the server through AccountUtils while the settings header is visible.
 * SaveLanguageCallback hides the header again on either success or error.
 */
package com.brabevex.wiki.ui.account;

import android.widget.ImageButton;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.wiki.R;

import app.navigation.AccountUtils;
import app.graph.LanguageDialog;
import thumb.url.AppUtils;

class QuizLanguageCallback extends LanguageDialog.SimpleLanguageCallback {
    final SettingsPage1Fragment page;
    final ImageButton quizLangButton;

    QuizLanguageCallback(SettingsPage1Fragment page, ImageButton quizLangBtn) {
        this.page = page;
        this.quizLangButton = quizLangBtn;
    }

    @Override
    public void onLanguageSelected(Language language) {
        // getFlagForCode falls back to the globe icon when the id has no flag.
        quizLangButton.setImageResource(AppUtils.getFlagForCode(language.getId(), R.drawable.globe_blue_icon));
        page.setHeaderVisible(true);
        AccountUtils.pickImageWithProgress(page.activity, language.getId(), new SaveLanguageCallback(this), false);
    }
}

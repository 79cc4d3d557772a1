/*
 * Handles a pick in the app language dialog by saving the language code and restarting the current
 * activity, so the screen is rebuilt after the saved language changes.
 */
package com.brabevex.wiki.ui.account;

import android.content.Intent;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.util.LocaleHelper;

import app.graph.LanguageDialog;

class AppLanguageCallback extends LanguageDialog.SimpleLanguageCallback {
    final SettingsPage1Fragment page;

    AppLanguageCallback(SettingsPage1Fragment page) {
        this.page = page;
    }

    @Override
    public void onLanguageSelected(Language language) {
        LocaleHelper.saveLanguage(page.activity, language.getAbbreviation());
        // The activity's own intent is reused. Its extras tell the restarted screen to go back
        // home and open the display tab, and they are added before finishActivity runs.
        Intent intent = page.activity.getIntent();
        intent.putExtra("flag_back_home",true);
        intent.putExtra("tab", "display");
        page.finishActivity();
        page.activity.startActivity(intent);
    }
}

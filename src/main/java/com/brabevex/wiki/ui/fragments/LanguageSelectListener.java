/*
 * Handles a language picked in the home screen's language dialog. When the search logo's tag holds
 * the WSW scope, it shows the keyboard, swaps the flag image, stores the language on the user
 * token and reruns the search with a debounce. Any other scope hands the language id to
 * AccountUtils.pickImageWithProgress, and LanguageCallback finishes the change when that call
 * reports back.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.Context;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.util.WikiUiUtils;
import com.brabevex.wiki.util.SearchScope;

import app.graph.LanguageDialog;
import thumb.url.AppUtils;
import app.navigation.AccountUtils;

class LanguageSelectListener extends LanguageDialog.SimpleLanguageCallback {
    final HomeFragment owner;

    LanguageSelectListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLanguageSelected(Language language) {
        // The search logo's tag must hold a SearchScope; any other object makes this cast throw.
        if (((SearchScope) owner.searchLogo.getTag()) == SearchScope.WSW) {
            if (((SearchScope) owner.searchLogo.getTag()) != SearchScope.NONE)
                AppUtils.showKeyboard((Context) owner.activity);
            owner.setLangImage(WikiUiUtils.getFlagDrawable(language.getId()));
            UserRealmHelper.getInstance().updateWOKerTokenLanguage(language.getId());
            owner.runSearchDebounced();
        } else {
            AccountUtils.pickImageWithProgress(owner.activity, language.getId(), new LanguageCallback(this, language), true);
        }
    }
}

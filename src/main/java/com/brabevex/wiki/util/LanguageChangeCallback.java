/*
 * Reacts to a choice in the language dialog by turning on the host activity's loading state and
 * passing the language id to AccountUtils.pickImageForResult, whose LanguageSelectCallback applies
 * the language and clears loading.
 */
package com.brabevex.wiki.util;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.wiki.core.WokBaseActivity;

import app.graph.LanguageDialog;
import app.navigation.AccountUtils;

final class LanguageChangeCallback extends LanguageDialog.SimpleLanguageCallback {

    final WokBaseActivity host;

    LanguageChangeCallback(WokBaseActivity host) {
        this.host = host;
    }

    @Override
    public void onLanguageSelected(final Language language) {
        host.setLoading(true);
        AccountUtils.pickImageForResult(host, language.getId(),
                new LanguageSelectCallback(this, language));
    }

    /**
     * Cancelling leaves the current language and the loading state untouched.
     */
    @Override
    public void onCancel() {

    }
}

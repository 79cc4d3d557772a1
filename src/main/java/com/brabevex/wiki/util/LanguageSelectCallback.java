/*
 * Completes a language change started by LanguageChangeCallback: on both success and error the
 * chosen language is applied to the parent's host activity and its loading state is cleared, so a
 * failed request still leaves the UI usable with the new language.
 */
package com.brabevex.wiki.util;

import com.brabevex.connectionlayer.model.Language;

import app.callback.Callback;
import app.callback.CallbackHelper;

class LanguageSelectCallback implements Callback {

    final LanguageChangeCallback parent;
    final Language language;

    LanguageSelectCallback(LanguageChangeCallback language, Language selected) {
        parent = language;
        this.language = selected;
    }

    @Override
    public void onSuccess(final Object object) {
        // The result must be a String; any other non-null type makes this cast throw.
        onLanguageSet((String) object);
    }

    @Override
    public void onError(final String errorResponse) {
        WikiUiUtils.setLanguage(parent.host, language);
        parent.host.setLoading(false);
    }

    @Override
    public void onMessage(final String msg) {
        CallbackHelper.finishCallbackWith(this, msg);
    }

    /**
     * The response text is ignored; only the language chosen in the dialog is applied.
     */
    public void onLanguageSet(final String res) {
        WikiUiUtils.setLanguage(parent.host, language);
        parent.host.setLoading(false);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}

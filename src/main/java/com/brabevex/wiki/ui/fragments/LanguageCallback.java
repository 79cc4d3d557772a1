/*
 * Callback for a language change started by LanguageSelectListener. Success clears the home
 * fragment's loading state and records the chosen language as its latest type; an error only
 * clears the loading state. The start, finish and message hooks are passed on to CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.model.Language;

import app.callback.Callback;
import app.callback.CallbackHelper;

class LanguageCallback implements Callback {
    final LanguageSelectListener owner;
    final Language language;

    LanguageCallback(LanguageSelectListener owner, Language language) {
        this.owner = owner;
        this.language = language;
    }

    @Override
    public void onSuccess(Object url) {
        // The result is cast to String, so any other type throws here; applyLanguage does not use
        // it and relies on the language given at construction.
        applyLanguage((String) url);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onError(String errorMessage) {
        owner.owner.setLoading(false);
    }

    @Override
    public void onMessage(String msg) {
        CallbackHelper.finishCallbackWith(this, msg);
    }

    public void applyLanguage(String url) {
        owner.owner.setLoading(false);
        owner.owner.setLatestType(language);
    }
}

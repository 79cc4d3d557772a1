/*
 * Carries a selected Language back into TagArticleFragment. It pairs the Language with the
 * WikiCache captured at construction and passes both to the static applyLanguageContent. Error,
 * message, start and finish events are forwarded to CallbackHelper. Both fields are final, so each
 * instance serves one host and one cache.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.realm.WikiCache;

import app.callback.Callback;
import app.callback.CallbackHelper;

public final class LanguageSelectCallback implements Callback<Language> {
    private final TagArticleFragment host;
    private final WikiCache cache;

    public LanguageSelectCallback(TagArticleFragment host, WikiCache cache) {
        this.host = host;
        this.cache = cache;
    }

    @Override
    public final void onSuccess(Language response) {
        TagArticleFragment.applyLanguageContent(host, cache, response);
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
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

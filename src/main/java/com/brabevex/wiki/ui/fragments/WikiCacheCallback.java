/*
 * Hands a loaded WikiCache to TagArticleFragment through the static applySummary, together with
 * the fragment given at construction. Error, message, start and finish events are forwarded
 * unchanged to CallbackHelper, so this class adds only the success step.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.realm.WikiCache;

import app.callback.Callback;
import app.callback.CallbackHelper;

public final class WikiCacheCallback implements Callback<WikiCache> {
    private final TagArticleFragment host;

    public WikiCacheCallback(TagArticleFragment host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(WikiCache response) {
        TagArticleFragment.applySummary(host, response);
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

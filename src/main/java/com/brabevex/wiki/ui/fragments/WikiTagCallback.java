/*
 * Passes a loaded WikiTag back to TagArticleFragment through the static applyTagFrom, along with
 * the host and tag string fixed at construction. Each result therefore arrives paired with the tag
 * this callback was created with. The other callback events go straight to CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.wiki.realm.WikiTag;

import app.callback.Callback;
import app.callback.CallbackHelper;

public final class WikiTagCallback implements Callback<WikiTag> {
    private final TagArticleFragment host;
    private final String tag;

    public WikiTagCallback(TagArticleFragment host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    @Override
    public final void onSuccess(WikiTag response) {
        TagArticleFragment.applyTagFrom(host, tag, response);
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

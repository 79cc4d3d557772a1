package com.brabevex.wiki.ui.effects;

import com.brabevex.wiki.model.TagWOKer;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

/**
 * Implementation of Callback for getting a list of TagWOKer.
 */
class TagsCallback implements Callback<List<TagWOKer>> {

    final EotFragment fragment;

    TagsCallback (final EotFragment fragment) { this.fragment = fragment; }

    public void onError (final String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    /**
     * Only success acts, handing the list unchanged to showTags. Every other event is
     * forwarded to CallbackHelper.
     */
    public void onSuccess (final List<TagWOKer> tags) {
        fragment.showTags(tags);
    }

    public void onMessage (final String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    public void onStart2 () {
        CallbackHelper.finishCallback(this);
    }

    public void onFinish () {
        CallbackHelper.startCallback(this);
    }
}

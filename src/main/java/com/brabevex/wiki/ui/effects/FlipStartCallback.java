/*
 * Receives the users who took a tag, puts them into the right pager's FlipWokerAdapter and starts
 * the pager flipping. It reaches the fragment through the parent WikiTagCallback. Errors and
 * lifecycle events go to CallbackHelper.
 */
package com.brabevex.wiki.ui.effects;

import com.brabevex.wiki.model.TagWOKer;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

/**
 * Callback filling the right pager with the users of a tag.
 */

class FlipStartCallback implements Callback<List<TagWOKer>> {

    final WikiTagCallback parent;

    FlipStartCallback(final WikiTagCallback parent) { this.parent = parent;}

    public void onError (final String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    public void onSuccess (final List<TagWOKer> data) {
        // A null or empty list leaves the pager's content and flipping state as they were.
        if (data != null && !data.isEmpty()) {
            // The cast assumes the right pager was given a FlipWokerAdapter; any other adapter
            // throws ClassCastException.
            final FlipWokerAdapter adapter = (FlipWokerAdapter) parent.fragment.rightPager.getAdapter();
            adapter.setTags(data);
            parent.fragment.rightPager.startFlipping();
        }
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

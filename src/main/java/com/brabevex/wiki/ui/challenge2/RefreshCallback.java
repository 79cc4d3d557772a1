/*
 * Ends the fragment's refresh spinner and hides its header when a refresh request completes. The
 * remaining callback events are forwarded to CallbackHelper.
 */
package com.brabevex.wiki.ui.challenge2;

import app.callback.Callback;
import app.callback.CallbackHelper;

/**
 *	Implementation of Callback for performing refresh action.
 */
class RefreshCallback implements Callback<Void> {

    final FBFriendsFragment fragment;

    RefreshCallback (final FBFriendsFragment fragment) { this.fragment = fragment; }

    /**
     * This is the same teardown as onSuccess, so a failed load does not leave the spinner running
     * or the header showing.
     */
    public void onError (final String reason) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.setHeaderVisible(false);
    }

    public void onSuccess (final Void data) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.setHeaderVisible(false);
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

/*
 * Passes a chosen ViewMode back to HomeFragment together with the boolean fixed when this callback
 * was built, so setLatestTypeAndLoad receives both. Error, message, start and finish events are
 * handed to CallbackHelper unchanged.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.wiki.util.ViewMode;

import app.callback.Callback;
import app.callback.CallbackHelper;

class FilteredResultCallback implements Callback<ViewMode> {
    final HomeFragment owner;
    /**
     * Forwarded unchanged as the second argument of setLatestTypeAndLoad.
     */
    final boolean flag;

    FilteredResultCallback(HomeFragment owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onSuccess(ViewMode response) {
        owner.setLatestTypeAndLoad(response, flag);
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

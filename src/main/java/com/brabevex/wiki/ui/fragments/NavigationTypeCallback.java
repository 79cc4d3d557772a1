/*
 * Callback that receives an integer view-type id, converts it with ViewMode.fromId and applies it
 * as HomeFragment's latest-feed type. Errors, messages and the onStart2 and onFinish hooks are
 * routed through CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.wiki.util.ViewMode;

import app.callback.CallbackHelper;
import app.callback.Callback;

class NavigationTypeCallback implements Callback<Integer> {
    final HomeFragment owner;

    NavigationTypeCallback(HomeFragment homeFragment) {
        owner = homeFragment;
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

    @Override
    public void onSuccess(Integer viewType) {
        // The Integer is unboxed, so a null id would throw a NullPointerException here.
        owner.setLatestType(ViewMode.fromId(viewType.intValue()));
    }
}

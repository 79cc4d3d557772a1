/*
 * Untyped callback whose success passes the result, cast to String, to reloadData, which requests
 * location permission for the owner's activity. The other hooks delegate to CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import app.callback.CallbackHelper;
import app.callback.Callback;
import app.navigation.Navigator;

class ReloadCallback implements Callback {
    final HomeFragment owner;

    ReloadCallback(HomeFragment homeFragment) {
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
    public void onSuccess(Object obj) {
        // A result that is not a String would throw ClassCastException at this cast.
        reloadData((String) obj);
    }

    public void reloadData(String obj) {
        Navigator.requestLocationPermission(owner.activity);
    }
}

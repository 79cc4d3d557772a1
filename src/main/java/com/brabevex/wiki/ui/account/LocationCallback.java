/*
 * Callback for a location request: it stores a non-null result on the owning profile fragment and
 * then refreshes that fragment's location display.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.connectionlayer.realm.Location;

import app.callback.CallbackHelper;
import app.callback.Callback;

class LocationCallback implements Callback<Location> {
    final ProfileFragment owner;

    LocationCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            owner.location = location;
        }
        // Runs even when the result is null, so the display is redrawn from whatever location the
        // fragment already held.
        owner.fillLocation();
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

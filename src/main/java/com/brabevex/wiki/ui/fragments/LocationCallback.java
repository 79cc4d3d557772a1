/*
 * Feeds the result of a location lookup into TagUsersFragment's country filter. Success passes the
 * location and an error passes null, so showCountryFilter has to accept null. The remaining hooks
 * hand control back to CallbackHelper.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.realm.Location;

import app.callback.CallbackHelper;
import app.callback.Callback;

class LocationCallback implements Callback<Location> {
    final TagUsersFragment fragment;

    LocationCallback(TagUsersFragment tagUsersFragment) {
        fragment = tagUsersFragment;
    }

    @Override
    public void onError(String error) {
        // A failed lookup still shows the filter, just without a location.
        fragment.showCountryFilter(null);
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
    public void onSuccess(Location location) {
        fragment.showCountryFilter(location);
    }
}

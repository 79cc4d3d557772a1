/*
 * Runs after ProfileFragment.save fetches the stored location, and copies into the fragment's
 * pending user only the country, state and city ids that changed. A level is copied when the
 * fragment's edited location has a nonzero id there and the matching text field is not empty. The
 * stored location must also be null, have no id at that level, or hold a different one. The other
 * hooks delegate to CallbackHelper.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.connectionlayer.realm.Location;

import app.callback.Callback;
import app.callback.CallbackHelper;

class LocationSaveCallback implements Callback<Location> {
    final ProfileFragment owner;

    LocationSaveCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Location userLocation) {
        // Example: if the edited country is 12 and the country text is shown, a stored country of
        // 12 leaves the user untouched, while a stored country of 0 or 7 sets it to 12.
        if (this.owner.location.getCountryId() != 0 && !this.owner.countryField.getText().toString().isEmpty() && (userLocation == null || userLocation.getCountryId() == 0 || userLocation.getCountryId() != this.owner.location.getCountryId())) {
            this.owner.user.setCountryId(this.owner.location.getCountryId());
        }
        if (this.owner.location.getStateId() != 0 && !this.owner.stateField.getText().toString().isEmpty() && (userLocation == null || userLocation.getStateId() == 0 || userLocation.getStateId() != this.owner.location.getStateId())) {
            this.owner.user.setStateId(this.owner.location.getStateId());
        }
        if (this.owner.location.getCityId() != 0 && !this.owner.cityField.getText().toString().isEmpty() && (userLocation == null || userLocation.getCityId() == 0 || userLocation.getCityId() != this.owner.location.getCityId())) {
            this.owner.user.setCityId(this.owner.location.getCityId());
        }
    }

    @Override
    public void onError(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.finishCallback(this);
    }
}

/*
 * Handles a Location returned by the server for ScoreboardFragment. It applies the location to the
 * fragment, then calls clickLocationButton with the same model. When the fragment's opponentId
 * equals the logged-in user's id, it also writes the location into the stored user through
 * UserRealmHelper. Head, error, cancel and failure events go to ResponseHandlers, while
 * handleSuccess returns false without dispatching.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserRealmHelper;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.navigation.AccountUtils;

class LocationUpdateCallback implements ResponseHandler<Location, Void> {

    final ScoreboardFragment owner;

    LocationUpdateCallback(ScoreboardFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onHead(final BaseHttpResponse.Head head) {

        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Location, Void> locationModelVoidBaseHttpResponse) {

        // A null response or null data skips every step, including the stored-user update.
        if (locationModelVoidBaseHttpResponse != null && locationModelVoidBaseHttpResponse.getData() != null) {
            Location model = locationModelVoidBaseHttpResponse.getData();
            owner.applyLocation(model);

            // Runs after applyLocation, with the same model instance.
            owner.clickLocationButton(model);


            // The logged-in user is read without a null check, so a user must be logged in when a
            // location arrives.
            if (owner.opponentId == AccountUtils.getLoggedInUser().getId()) {
                // keep the stored location of the logged in user up to date
                UserRealmHelper.getInstance().updateLocation(model);
            }
        }
    }

    @Override
    public void onError(final String errorResponse) {

        ResponseHandlers.dispatchError(this, errorResponse);
    }

    @Override
    public boolean handleCancel() {

        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(final String error) {

        return ResponseHandlers.dispatchFailure(this, error);
    }

    @Override
    public boolean handleSuccess(final String msg) {

        // Returns false directly, unlike the other handle methods, which dispatch through
        // ResponseHandlers.
        return false;
    }

}

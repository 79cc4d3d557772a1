/*
 * Applies the user's location to ScoreboardFragment, then selects the narrowest scope that
 * location has by simulating a click on the city, state or country button. Null responses and
 * responses without data are ignored. The remaining hooks go through ResponseHandlers.
 */
package com.brabevex.wiki.ui.fragments;

import android.widget.Button;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.wiki.R;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class LocationResponseHandler implements ResponseHandler<Location, Void> {
    final ScoreboardFragment owner;

    LocationResponseHandler(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<Location, Void> response) {
        if ((response != null) && (response.getData() != null)) {
            Location location = response.getData();
            // callOnClick invokes the button's attached click listener directly, so the selection
            // follows the same path as a tap.
            owner.applyLocation(location);
            // An id of 0 means that level is absent. For example, city 5 selects the city button;
            // city 0 with state 3 selects state; city 0 and state 0 fall back to country.
            if (location.getCityId() != 0) {
                ((Button) owner.scoreboardButtons.get(R.id.scoreboard_city_btn)).callOnClick();
            } else {
                if (location.getStateId() != 0) {
                    ((Button) owner.scoreboardButtons.get(R.id.scoreboard_state_btn)).callOnClick();
                } else {
                    ((Button) owner.scoreboardButtons.get(R.id.scoreboard_country_btn)).callOnClick();
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        ResponseHandlers.dispatchError(this, error);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String message) {
        return ResponseHandlers.dispatchFailure(this, message);
    }

    @Override
    public boolean handleSuccess(String message) {
        return ResponseHandlers.dispatchSuccess(this, message);
    }
}

/*
 * A callback for a location lookup on ScoreboardFragment. The flag chosen at construction decides
 * whether a found location also opens its details. Errors are ignored, and the message and
 * lifecycle hooks are passed to CallbackHelper together with this callback.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.wiki.R;

import app.callback.CallbackHelper;
import app.callback.Callback;

/**
 * Applies a fetched location to the scoreboard. A null location hides the state button instead,
 * since there is nothing to show.
 */
class ScoreboardFilterLocationCallback implements Callback<Location> {

    final ScoreboardFragment owner;
    /**
     * Fixed for the life of this callback; changing it needs a new callback.
     */
    final boolean refreshDetails;

    ScoreboardFilterLocationCallback(ScoreboardFragment owner, boolean refreshDetails) {

        this.owner = owner;

        this.refreshDetails = refreshDetails;
    }

    @Override
    public void onSuccess(Location response) {

        if (response != null) {
            owner.applyLocation(response);

            // When refreshDetails is set, also opens the location details as if the location
            // button were tapped.
            if (refreshDetails) {
                owner.clickLocationButton(response);
            }
        } else {
            // The button is hidden before the header animates, so the animation runs without it.
            owner.scoreboardButtons.get(R.id.scoreboard_state_btn).setVisibility(View.GONE);

            owner.animateHeaderWithCallback();
        }
    }

    @Override
    public void onError(final String msg) {

    }

    @Override
    public void onMessage(final String msg) {

        CallbackHelper.finishCallbackWith(this, msg);
    }

    @Override
    public void onStart2() {

        // onStart2 and onFinish each call a different CallbackHelper method, passing this
        // callback.
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {

        CallbackHelper.startCallback(this);
    }

}

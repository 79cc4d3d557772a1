/*
 * A location callback used by ScoreboardButtonClickListener; through the listener's owner it
 * applies a found location and opens it.
 */
package com.brabevex.wiki.ui.fragments;

import com.brabevex.connectionlayer.realm.Location;

import app.callback.CallbackHelper;
import app.callback.Callback;
import app.navigation.AccountUtils;

class WorldButtonLocationCallback implements Callback<Location> {

	final ScoreboardButtonClickListener owner;

	WorldButtonLocationCallback(ScoreboardButtonClickListener listener) {
		owner = listener;
	}

	@Override
	public void onSuccess(Location model) {
		if (model != null) {
			owner.owner.applyLocation(model);
			owner.owner.clickLocationButton(model);
		}
		// This runs even when no location came back, so every success sets the opponent id to the
		// logged-in user's id.
		owner.owner.opponentId = AccountUtils.getLoggedInUser().getId();
	}

	@Override
	public void onError(String error) {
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

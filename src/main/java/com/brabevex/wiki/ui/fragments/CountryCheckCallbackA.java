/*
 * Handles the result of a location lookup started by ScoreboardButtonClickListener. If a location
 * comes back with a non-zero country id and a name that differs from the country scoreboard
 * button's text, the listener's owner runs its long-click handling again with the stored view. Any
 * other result, or an error, opens the change-location dialog.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;
import android.widget.Button;

import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.wiki.R;

import app.callback.CallbackHelper;
import app.callback.Callback;

class CountryCheckCallbackA implements Callback<Location> {

	final ScoreboardButtonClickListener owner;
	final View view;

	CountryCheckCallbackA(ScoreboardButtonClickListener listener, View v) {
		owner = listener;
		view = v;
	}

	@Override
	public void onSuccess(Location model) {
		// For example, a null model, country id 0 or a name equal to the button text all take the
		// else branch.
		if (model != null && model.getCountryId() != 0
				&& !model.getCountryName().equals(((Button)
				owner.owner.scoreboardButtons.get(R.id.scoreboard_country_btn)).getText().toString())) {
			owner.owner.onLongClick(view);
		} else {
			owner.owner.showChangeLocationDialog();
		}
	}

	@Override
	public void onError(String error) {
		owner.owner.showChangeLocationDialog();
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

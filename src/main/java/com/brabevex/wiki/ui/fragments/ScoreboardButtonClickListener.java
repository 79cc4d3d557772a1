/*
 * Handles taps on the scoreboard place buttons by highlighting the tapped button, setting the
 * filter's place type from the button's tag and reapplying the filter. The country, state and city
 * buttons only filter once they carry a tag. Without a tag, country opens the change-location
 * dialog, while state and city first fetch the user's location through callbacks that hold this
 * listener and the view. The world button also starts a location fetch but still filters
 * immediately.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;
import android.widget.Button;

import app.navigation.AccountUtils;

import com.brabevex.connectionlayer.model.Place;
import com.brabevex.wiki.R;

class ScoreboardButtonClickListener implements View.OnClickListener {
    final ScoreboardFragment owner;

    ScoreboardButtonClickListener(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the entries of owner.scoreboardButtons, so v
        // must be the same instance that is stored there.
        if (v == owner.scoreboardButtons.get(R.id.wok_world_btn)) {
            AccountUtils.getUserLocation(owner.activity, new WorldButtonLocationCallback(this));
            owner.selectButton(owner.scoreboardButtons, v, R.drawable.bg_blue, R.color.Blue);
        } else {
            Button checkBtn;
            if (v == owner.scoreboardButtons.get(R.id.scoreboard_country_btn)) {
                owner.selectButton(owner.scoreboardButtons, v, R.drawable.bg_blue, R.color.Blue);
                checkBtn = (Button) owner.scoreboardButtons.get(R.id.scoreboard_country_btn);
                // A null tag returns early, which leaves the new highlight in place while the
                // filter and its results stay unchanged.
                if (checkBtn.getTag() == null) {
                    owner.showChangeLocationDialog();
                    return;
                }
            } else if (v == owner.scoreboardButtons.get(R.id.scoreboard_state_btn)) {
                owner.selectButton(owner.scoreboardButtons, v, R.drawable.bg_blue, R.color.Blue);
                checkBtn = (Button) owner.scoreboardButtons.get(R.id.scoreboard_state_btn);
                if (checkBtn.getTag() == null) {
                    AccountUtils.getUserLocation(owner.activity, new CountryCheckCallbackA(this, v));
                    return;
                }
            } else if (v == owner.scoreboardButtons.get(R.id.scoreboard_city_btn)) {
                owner.selectButton(owner.scoreboardButtons, v, R.drawable.bg_blue, R.color.Blue);
                checkBtn = (Button) owner.scoreboardButtons.get(R.id.scoreboard_city_btn);
                if (checkBtn.getTag() == null) {
                    AccountUtils.getUserLocation(owner.activity, new CountryCheckCallbackB(this, v));
                    return;
                }
            } else if (v == owner.scoreboardButtons.get(R.id.wokers_btn)) {
                owner.selectButton(owner.scoreboardButtons, v, R.drawable.bg_blue, R.color.Blue);
            }
        }
        // A view whose tag is not a Place.PlaceType sets the place type to null instead of keeping
        // an earlier value.
        if (v.getTag() instanceof Place.PlaceType) {
            owner.filter.setPlaceType((Place.PlaceType) v.getTag());
        } else {
            owner.filter.setPlaceType(null);
        }
        owner.applyFilter();
    }
}

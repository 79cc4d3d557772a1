/*
 * Dialog button handler that opens the settings screen for a result with request code 115, through
 * the ScoreboardFragment's activity, whichever button was pressed.
 */
package com.brabevex.wiki.ui.fragments;

import android.content.DialogInterface;

import app.navigation.AccountUtils;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final ScoreboardFragment owner;

    LocationSettingsClickListener(ScoreboardFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AccountUtils.openSettingsForResult(owner.activity, 115);
    }

}

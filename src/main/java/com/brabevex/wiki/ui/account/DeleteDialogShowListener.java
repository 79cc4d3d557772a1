/*
 * Styles the delete dialog once it appears: unless the fragment is already loading, one of its
 * buttons is tinted light grey.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;

import com.brabevex.wiki.R;

class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    final AccountSettingsFragment fragment;
    final android.support.v7.app.AlertDialog alertDialog;

    DeleteDialogShowListener(AccountSettingsFragment accountSettingsFragment, android.support.v7.app.AlertDialog alertDialog) {
        this.fragment = accountSettingsFragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (!this.fragment.isLoading()) {
            // -3 is AlertDialog.BUTTON_NEUTRAL, and while the fragment is loading this button
            // keeps its default colour.
            this.alertDialog.getButton(-3).setTextColor(this.fragment.getResources().getColor(R.color.LightGrey));
        }
    }
}

/*
 * Adjusts the shared options layout after showDeleteConfirm shows it, turning the options picker
 * into a confirmation for the one chosen option.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.brabevex.wiki.R;

class ConfirmDialogShowListener implements DialogInterface.OnShowListener {

    final AccountSettingsFragment owner;
    final AlertDialog dialog;
    final int option;

    ConfirmDialogShowListener(AccountSettingsFragment owner, AlertDialog dialog, int option) {
        this.owner = owner;
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Makes no changes when the owner reports that its activity is gone.
        if (owner.isActivityGone()) return;
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setTextColor(owner.getResources().getColor(R.color.LightGrey));
        // These views can be found because onShow runs after the dialog has built its content;
        // option_1 is removed and the confirmation text is shown.
        dialog.findViewById(R.id.option_1).setVisibility(View.GONE);
        dialog.findViewById(R.id.confirm_tv).setVisibility(View.VISIBLE);
        ((RadioGroup) dialog.findViewById(R.id.options_rg)).check(option);
        // only the chosen option stays visible
        switch (option) {
            // An option id other than these two leaves both option_2 and option_3 visible.
            case R.id.option_2:
                dialog.findViewById(R.id.option_3).setVisibility(View.GONE);
                break;
            case R.id.option_3:
                dialog.findViewById(R.id.option_2).setVisibility(View.GONE);
                break;
        }
    }
}

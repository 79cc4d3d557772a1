/*
 * Shows the gender dialog built in bindViews each time the gender field is tapped.
 */
package com.brabevex.wiki.ui.account;

import android.support.v7.app.AlertDialog;
import android.view.View;

class GenderFieldClickListener implements View.OnClickListener {

    final AccountSettingsFragment owner;
    final AlertDialog dialog;

    GenderFieldClickListener(AccountSettingsFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}

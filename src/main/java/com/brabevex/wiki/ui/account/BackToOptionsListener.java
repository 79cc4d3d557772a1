/*
 * Neutral Back handler of showDeleteConfirm: it closes that dialog and reopens the options dialog
 * with the same radio id checked.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;

class BackToOptionsListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;
    final int option;

    BackToOptionsListener(AccountSettingsFragment owner, int option) {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.showOptionsDialog(option);
    }
}

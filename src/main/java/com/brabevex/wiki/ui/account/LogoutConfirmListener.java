/*
 * Yes handler of showDeleteConfirm: it closes that dialog and opens the second confirmation,
 * showLogoutConfirm, carrying the same option id.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;
    final int option;

    LogoutConfirmListener(AccountSettingsFragment owner, int option) {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.showLogoutConfirm(option);
    }
}

/*
 * Neutral Back handler of showLogoutConfirm; it reopens showDeleteConfirm for the same option and
 * does not dismiss the dialog itself.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;

class ConfirmBackListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;
    final int option;

    ConfirmBackListener(AccountSettingsFragment owner, int option) {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.showDeleteConfirm(option);
    }
}

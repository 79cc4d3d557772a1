/*
 * Click handler that closes a dialog and then opens the login screen from the given activity.
 */
package com.brabevex.wiki.util;

import android.app.Dialog;
import android.view.View;

import app.navigation.Navigator;
import com.brabevex.wiki.core.WokBaseActivity;

final class DismissAndRefreshListener implements View.OnClickListener {
    final Dialog dialog;
    final WokBaseActivity activity;

    DismissAndRefreshListener(Dialog dialog, WokBaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before navigating so the dialog does not stay open behind the login screen.
        dialog.dismiss();
        Navigator.openLoginScreen(activity, false, true);
    }
}

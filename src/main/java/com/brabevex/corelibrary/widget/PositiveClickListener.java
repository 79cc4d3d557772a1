/*
 * Handles a click on a custom dialog's positive button. It dismisses the dialog first and then, if
 * a listener was given, reports BUTTON_POSITIVE to it; a null listener just closes the dialog.
 */
package com.brabevex.corelibrary.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogInterface.OnClickListener listener;

    PositiveClickListener(
        Dialog dialog,
        DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}

/*
 * Wraps a row click so that the caller's listener runs first with the clicked view, and the dialog
 * is dismissed afterwards.
 */
package com.brabevex.corelibrary.widget;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissingClickListener implements View.OnClickListener {

    final AlertDialog dialog;
    final View.OnClickListener listener;

    DismissingClickListener(
        View.OnClickListener listener, 
        AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        listener.onClick(v);
        dialog.dismiss();
    }
}

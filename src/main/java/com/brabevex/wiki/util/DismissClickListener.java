/*
 * Click handler whose only effect is closing the dialog it was built with, whichever view was
 * clicked.
 */
package com.brabevex.wiki.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

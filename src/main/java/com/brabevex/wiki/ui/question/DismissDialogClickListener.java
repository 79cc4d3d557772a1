/*
 * Closes the AlertDialog passed at construction whenever the view this listener is attached to is
 * clicked; nothing else changes.
 */
package com.brabevex.wiki.ui.question;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener { final Cq1WikiFragment owner; final AlertDialog dialog;
    DismissDialogClickListener(Cq1WikiFragment Cq1WikiFragment, AlertDialog dialog) {
        this.owner = Cq1WikiFragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

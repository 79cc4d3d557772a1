/*
 * Handles a click on one button of a choice dialog. It reports the button's index through the
 * callback only when that index differs from the preselected one, and it dismisses the dialog
 * either way.
 */
package com.brabevex.corelibrary.widget;

import android.support.v7.app.AlertDialog;
import android.view.View;

import app.callback.Callback;

final class ChoiceClickListener implements View.OnClickListener {

    final int index;
    final int selectedIndex;
    final AlertDialog dialog;
    final Callback<Integer> callback;

    ChoiceClickListener(int index, 
        int selectedIndex,
        AlertDialog dialog,
        Callback<Integer> callback) {
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (index != selectedIndex) {
            callback.onSuccess(index);
        }
        dialog.dismiss();
    }
}

/*
 * OK handler of the options dialog: it reads which radio is checked and, unless that is option_1,
 * opens showDeleteConfirm for that id.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;

import com.brabevex.wiki.R;

class OptionsConfirmListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;

    OptionsConfirmListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (dialogInterface instanceof AlertDialog) {
            final AlertDialog dialog = (AlertDialog) dialogInterface;
            RadioGroup optionsRg = (RadioGroup) dialog.findViewById(R.id.options_rg);
            // option_1 ends the flow with no further dialog. With no radio checked the id is -1,
            // which is not option_1, so showDeleteConfirm receives -1.
            if (optionsRg != null && optionsRg.getCheckedRadioButtonId() != R.id.option_1) {
                owner.showDeleteConfirm(optionsRg.getCheckedRadioButtonId());
            }
        }
    }
}

/*
 * Handles a pick in the gender list: the index maps to a Gender, whose prefix goes into the edited
 * user and whose label goes into the field.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.model.Gender;
import com.brabevex.wiki.util.WikiUiUtils;

class GenderSelectListener implements DialogInterface.OnClickListener {

    final AccountSettingsFragment owner;

     GenderSelectListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Gender gender = Gender.indexOf(which);
        // Gender.NONE is ignored, which leaves user and field unchanged; the dialog is not
        // dismissed here.
        if (gender != Gender.NONE) {
            owner.user.setGender(gender.getPrefix());
            owner.genderView.setText(WikiUiUtils.getGenderLabel(owner.activity, gender));
        }
    }
}

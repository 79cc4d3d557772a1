/*
 * Opens the owner's birth date picker when the birth date field is tapped.
 */
package com.brabevex.wiki.ui.account;

import android.view.View;

class BirthDateFieldClickListener implements View.OnClickListener {

    final AccountSettingsFragment owner;

    BirthDateFieldClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showBirthDatePicker();
    }
}

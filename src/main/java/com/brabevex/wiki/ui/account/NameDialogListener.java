/*
 * Dialog button handler that copies the trimmed first and last names from two inputs into the
 * profile fragment's user and its name fields.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;
import android.widget.EditText;

class NameDialogListener implements DialogInterface.OnClickListener {
    final ProfileFragment owner;
    final EditText firstNameInput;
    final EditText lastNameInput;

    NameDialogListener(ProfileFragment owner, EditText firstNameInput, EditText lastNameInput) {
        this.owner = owner;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String firstName = firstNameInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        // A blank or whitespace-only input leaves that name unchanged on both the user and the
        // screen. Each name is checked separately, so one can change without the other.
        if (!firstName.isEmpty()) {
            owner.user.setFirstName(firstName);
            owner.firstNameField.setText(firstName);
        }
        if (!lastName.isEmpty()) {
            owner.user.setLastName(lastName);
            owner.lastNameField.setText(lastName);
        }
    }
}

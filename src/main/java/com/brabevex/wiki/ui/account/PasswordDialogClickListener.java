/*
 * Validates the change-password dialog when its save button is pressed and, if the input passes,
 * sends the new password through AccountUtils.updateUser with a PasswordChangeListener. The checks
 * run in order: required fields are filled, the current password matches, and the new password
 * equals the confirmation. The first check that fails shows its own toast and stops. For
 * Facebook-linked accounts the fragment hides the current-password field, which changes the rules
 * below.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;
import android.widget.EditText;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.R;

import app.navigation.AccountUtils;
import thumb.url.AppUtils;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    final ProfileFragment owner;
    final EditText oldPasswordField;
    final EditText newPasswordField;
    final EditText confirmPasswordField;

    PasswordDialogClickListener(ProfileFragment owner, EditText oldPasswordField, EditText newPasswordField, EditText confirmPasswordField) {
        this.owner = owner;
        this.oldPasswordField = oldPasswordField;
        this.newPasswordField = newPasswordField;
        this.confirmPasswordField = confirmPasswordField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 8 is View.GONE: with the old-password field hidden, only the new and confirm fields must
        // be filled; otherwise all three must be.
        if (this.oldPasswordField.getVisibility() == 8 && !AppUtils.anyEmpty(this.newPasswordField, this.confirmPasswordField) || !AppUtils.anyEmpty(this.oldPasswordField, this.newPasswordField, this.confirmPasswordField)) {
            String oldPass = this.oldPasswordField.getText().toString().trim();
            String newPass = this.newPasswordField.getText().toString().trim();
            String confirmPass = this.confirmPasswordField.getText().toString().trim();
            // The current password is checked locally by comparing its md5 value with the stored
            // login password, and any visibility other than VISIBLE (0) skips this check.
            if (this.oldPasswordField.getVisibility() != 0 || ConnectionUtils.md5(oldPass).equals(AccountUtils.getLoggedInUser().getLoginPassword())) {
                if (newPass.equals(confirmPass)) {
                    UserBase user = new UserBase();
                    // A Facebook-linked user is identified by the Facebook id instead of the old
                    // password.
                    if (AccountUtils.getLoggedInUser().getFacebookID() != null) {
                        user.setFacebookID(AccountUtils.getLoggedInUser().getFacebookID());
                    } else {
                        user.setOldPwd(oldPass);
                    }
                    user.setNewPwd(newPass);
                    try {
                        AccountUtils.updateUser(this.owner.activity, user, new PasswordChangeListener(this, newPass, dialog));
                        return;
                    } catch (Exception e) {
                        this.owner.activity.showError();
                        return;
                    }
                }
                AppUtils.makeStyledToast(this.owner.activity, R.string.new_pwd_not_matched, 0);
                return;
            }
            AppUtils.makeStyledToast(this.owner.activity, R.string.current_pwd_not_correct, 0);
            return;
        }
        AppUtils.makeStyledToast(this.owner.activity, R.string.missing_info, 0);
    }
}

/*
 * Finishes a password change once the server accepts it. It shows a confirmation, then writes the
 * new password's md5 value and a fresh login hash into the local user record through
 * PasswordUpdateCallback. It closes the dialog and has the profile fragment re-read its logged-in
 * user. The email and alias are read before the transaction so the login hash can be built from
 * them. The other hooks delegate to CallbackHelper.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.R;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.navigation.AccountUtils;
import thumb.url.AppUtils;

class PasswordChangeListener implements Callback<Void> {
    final PasswordDialogClickListener owner;
    final String password;
    final DialogInterface dialog;

    PasswordChangeListener(PasswordDialogClickListener fragmentListener, String password, DialogInterface dialog) {
        this.owner = fragmentListener;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onSuccess(Void user) {
        AppUtils.makeStyledToast(owner.owner.activity, R.string.pwd_has_been_updated, 0);
        String email = AccountUtils.getLoggedInUser().getEmail();
        String alias = AccountUtils.getLoggedInUser().getAlias();
        String newPwdHash = ConnectionUtils.md5(this.password);
        UserRealmHelper.getInstance().executeWOKerTransaction(new PasswordUpdateCallback(this, newPwdHash, email, alias));
        this.dialog.dismiss();
        // This refreshes the fragment's cached logged-in user, which save uses as its baseline.
        this.owner.owner.notifyDataChanged();
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.startCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.startCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.finishCallback(this);
    }
}

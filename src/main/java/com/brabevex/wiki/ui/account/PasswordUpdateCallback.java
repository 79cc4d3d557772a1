/*
 * Writes a changed password into the local user record, inside a transaction run by
 * UserRealmHelper. It stores the given password value, then rebuilds the login hash from the user
 * name and that stored value.
 */
package com.brabevex.wiki.ui.account;

import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.util.ConnectionUtils;

class PasswordUpdateCallback implements WOKerCallback {
    final PasswordChangeListener owner;
    final String password;
    final String email;
    final String alias;

    PasswordUpdateCallback(PasswordChangeListener owner, String password, String email, String alias) {
        this.owner = owner;
        this.password = password;
        this.email = email;
        this.alias = alias;
    }

    @Override
    public void updateWOKer(WOKerInterface woker) {
        woker.setLoginPassword(password);
        // The login hash is built from the email, or the alias when there is no email
        String userName = this.email;
        if (userName == null) {
            userName = this.alias;
            if (userName == null) {
                // With neither an email nor an alias, the password is stored but the login hash is
                // left unchanged.
                return;
            }
        }
        woker.setLoginHash(ConnectionUtils.md5OfLowerConcat(userName, woker.getLoginPassword()));
    }
}

/*
 * Invites every friend currently selected in the fragment's adapter when the dialog button is
 * pressed. The which argument is not checked, so any button that uses this listener sends the
 * invites.
 */
package com.brabevex.wiki.ui.challenge2;

import android.content.DialogInterface;

/**
 *	Implementation of DialogInterface.OnClickListener to handle the user's confirmation.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final FBFriendsFragment fragment;

    ConfirmClickListener (final FBFriendsFragment fragment) { this.fragment = fragment; }

    public void onClick (final DialogInterface dialogInterface, final int which) {
        fragment.inviteFriends(fragment.adapter.getSelectedIds());
    }
}

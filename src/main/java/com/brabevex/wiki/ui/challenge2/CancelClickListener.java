/*
 * Negative button of FBFriendsFragment's back-press dialog: declining the invite clears every
 * selected friend in the adapter.
 */
package com.brabevex.wiki.ui.challenge2;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final FBFriendsFragment fragment;

    CancelClickListener(FBFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.adapter.clearSelected();
    }
}

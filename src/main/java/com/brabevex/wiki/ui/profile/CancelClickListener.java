/*
 * Dialog button handler that, whichever button was pressed, asks the profile fragment to toggle
 * its layout.
 */
package com.brabevex.wiki.ui.profile;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ProfileFragment fragment;

    CancelClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.toggleLayout();
    }
}

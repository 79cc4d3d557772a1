package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {

    final LanguageSelectCallback3 owner;

    ResetClickListener(LanguageSelectCallback3 owner) {this.owner = owner;}

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Sets the pending index back to the selected one, which discards an uncommitted pick.
        owner.pendingIndex.set(owner.selectedIndex.get());
    }
}

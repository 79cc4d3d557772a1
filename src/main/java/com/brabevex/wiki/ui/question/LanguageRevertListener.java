/*
 * Negative-button handler of that dialog. It copies savedIndex back into currentIndex, so the
 * index returns to what it was when the language dialog opened.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

class LanguageRevertListener implements DialogInterface.OnClickListener {

    final LanguageSelectCallback owner;

    LanguageRevertListener(LanguageSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.currentIndex.set(owner.savedIndex.get());
    }

}

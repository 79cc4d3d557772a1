/*
 * Dialog click handler that resets the owner's pending index to the value of its currently
 * selected index.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {

    final WikiQuestionLanguageCallback owner;

    ResetClickListener(WikiQuestionLanguageCallback owner) {this.owner = owner;}

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.pendingIndex.set(owner.selectedIndex.get());
    }
}

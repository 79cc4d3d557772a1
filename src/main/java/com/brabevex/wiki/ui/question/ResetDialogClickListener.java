/*
 * On any dialog button, sets the host's class letter to "x", updates its label, resets paging and
 * reloads questions; the button index is not checked.
 */
package com.brabevex.wiki.ui.question;

import android.content.DialogInterface;

class ResetDialogClickListener implements DialogInterface.OnClickListener { final EditQuestionFragment host;
    ResetDialogClickListener(EditQuestionFragment rv) {
        this.host = rv;
    }
    @Override
    public void onClick(DialogInterface dialog, int choice) {
        host.classLetter = "x";
        host.updateClassLabel();
        host.resetPaging();
        host.reloadQuestions(true);
    }
}

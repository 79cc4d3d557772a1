/*
 * Handles the OK button of the note delete dialog by deleting the page's note through the
 * repository, then reporting the deletion to the page's callback.
 */
package com.brabevex.wiki.ui.notes;

import android.content.DialogInterface;

import app.navigation.NoteRepository;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NotePageFragment fragment;

    DeleteConfirmListener(NotePageFragment fragment){

        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NoteRepository.deleteNote(fragment.activity
                , fragment.note);
        fragment.callback.onNoteDeleted(fragment.note);
    }
}

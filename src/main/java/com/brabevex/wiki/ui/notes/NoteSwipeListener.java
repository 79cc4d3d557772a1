/*
 * Turns horizontal swipes on the note header into moves through the notes list: each swipe asks
 * the active NotesListFragment for the neighbouring note and shows it in the details fragment,
 * keeping the current edit mode.
 */
package com.brabevex.wiki.ui.notes;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.listener.SwipeGestureListener;

class NoteSwipeListener extends SwipeGestureListener{
    final  NoteDetailsFragment fragment;

    NoteSwipeListener(NoteDetailsFragment noteDetailsFragment,Context context){
        super(context);
        this.fragment = noteDetailsFragment;
    }

    @Override
    public void onSwipeLeft() {
        Fragment fragment1 = fragment.getActiveFragment();
        if (fragment1 instanceof NotesListFragment){
            NotesListFragment notesListFragment = (NotesListFragment) fragment1;
            int noteCount = notesListFragment.getNoteCount();
            // Stops at the last note; with 5 notes, position 3 moves to 4, and a swipe at 4 does
            // nothing.
            if (fragment.currentPosition < noteCount -1){
                fragment.currentPosition++;

                fragment.showNote(notesListFragment.getNoteAt(fragment.currentPosition),fragment.currentPosition,fragment.isEditMode);
            }
        }


    }

    @Override
    public void onSwipeRight() {
        Fragment fragment1 = fragment.getActiveFragment();
        // Stops at the first note, so position 0 is never decremented.
        if (fragment1 instanceof NotesListFragment && fragment.currentPosition > 0){
            NotesListFragment notesListFragment = (NotesListFragment) fragment1;
            fragment.currentPosition--;
            fragment.showNote(notesListFragment.getNoteAt(fragment.currentPosition),fragment.currentPosition,fragment.isEditMode);
        }

    }
}

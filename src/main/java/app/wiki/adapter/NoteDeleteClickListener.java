/*
 * Looks up the note at the holder's adapter position at the moment of the click and hands it to
 * the adapter's note action callback; when getNote returns null, nothing is passed on.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.Notes;

/**
 * Passes the note at the holder's position to the adapter callback for deletion.
 */
class NoteDeleteClickListener implements View.OnClickListener {

    final NotesAdapter.SimpleViewHolder holder;

    final NotesAdapter adapter;

    NoteDeleteClickListener(final NotesAdapter.SimpleViewHolder holder, final NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        final NotesAdapter.SimpleViewHolder holder2 = holder;
        Notes note = adapter.getNote(holder2.getAdapterPosition());
        if (note != null) {
            adapter.callback.onNoteAction(note);
        }
    }
}

package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.Notes;

/**
 * Opens the note at the holder's position for editing.
 */
class NoteEditClickListener implements View.OnClickListener {

    final NotesAdapter.SimpleViewHolder holder;

    final NotesAdapter adapter;

    NoteEditClickListener(final NotesAdapter.SimpleViewHolder holder, final NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        final NotesAdapter.SimpleViewHolder holder2 = holder;
        // Both the note and the position given to the callback come from holder.getAdapterPosition(). A null note
        // skips the callback.
        Notes note = adapter.getNote(holder2.getAdapterPosition());
        if (note != null) {
            adapter.callback.onNoteChecked(note, holder.getAdapterPosition(), true);
        }
    }
}

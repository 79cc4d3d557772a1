/*
 * Builds one block of text from the note at the holder's current adapter position and passes it to
 * the adapter's export callback; when getNote returns null, nothing is sent.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.Notes;

/**
 * Hands the note's tag name and text to the adapter callback as one block of text.
 */
class NoteCopyClickListener implements View.OnClickListener {

    final NotesAdapter.SimpleViewHolder holder;

    final NotesAdapter adapter;

    NoteCopyClickListener(final NotesAdapter.SimpleViewHolder holder, final NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        final NotesAdapter.SimpleViewHolder holder2 = holder;
        final Notes note = adapter.getNote(holder2.getAdapterPosition());
        if (note != null) {
            // Example: tag name "Physics" and text "F=ma" give "Physics\nF=ma\n\n"; a note with no
            // tag gives just "F=ma\n\n".
            final StringBuilder title = new StringBuilder();
            if (note.getWikiTag() != null) {
                title.append(note.getWikiTag().getName()).append("\n");
            }
            title.append(note.getNoteText()).append("\n\n");
            adapter.callback.onNoteExport(title.toString());
        }
    }
}

/*
 * Reports a tapped note to the adapter's callback with false as the checked flag. The note is
 * fetched from the holder's current adapter position at click time, and a null note is ignored.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.realm.Notes;

class NotesItemClickListener implements View.OnClickListener {
    final NotesAdapter.SimpleViewHolder holder;
    final NotesAdapter adapter;

    NotesItemClickListener(NotesAdapter.SimpleViewHolder holder, NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final Notes note = adapter.getNote(holder.getAdapterPosition());
        if (note != null) {
            adapter.callback.onNoteChecked(note, holder.getAdapterPosition(), false);
        }
    }
}

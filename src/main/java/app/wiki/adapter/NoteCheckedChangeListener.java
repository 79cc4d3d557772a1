package app.wiki.adapter;

import android.widget.CompoundButton;

import com.brabevex.wiki.realm.Notes;

class NoteCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NotesAdapter.SimpleViewHolder holder;
    final NotesAdapter adapter;

    NoteCheckedChangeListener(NotesAdapter.SimpleViewHolder holder, NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * A null note changes nothing. Otherwise the checked state alone decides add or remove; a
     * recycled row rebound on a marked note fires this too, and the note is kept once.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Notes note = holder.adapter.getNote(holder.getAdapterPosition());
        if (note != null) {
            if (b) {
                if (!holder.adapter.selectedNotes.contains(note))
                    holder.adapter.selectedNotes.add(note);
            } else {
                holder.adapter.selectedNotes.remove(note);
            }
        }
    }
}

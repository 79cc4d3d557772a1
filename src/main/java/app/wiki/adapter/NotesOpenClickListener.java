package app.wiki.adapter;

import android.view.View;

import app.navigation.WikiLauncher;
import com.brabevex.wiki.realm.Notes;

class NotesOpenClickListener implements View.OnClickListener {
    final NotesAdapter.SimpleViewHolder holder;
    final NotesAdapter adapter;

    NotesOpenClickListener(NotesAdapter.SimpleViewHolder holder, NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The note is looked up at click time; a null note is ignored. The favourite flag is
        // toggled on the tag found in the note's realm under the note's tag name.
        final Notes note = adapter.getNote(holder.getAdapterPosition());
        if (note != null) {
            WikiLauncher.toggleFavoriteTag(adapter.callback.getCoreContext(),
                    note.getRealm().findTag(note.getWikiTag()));
        }
    }
}

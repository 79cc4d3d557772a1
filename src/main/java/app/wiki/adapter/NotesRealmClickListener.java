package app.wiki.adapter;

import android.view.View;

import app.navigation.WikiLauncher;
import com.brabevex.wiki.realm.Notes;
import com.brabevex.wiki.realm.WikiTag;

class NotesRealmClickListener implements View.OnClickListener {
    final NotesAdapter.SimpleViewHolder holder;
    final NotesAdapter adapter;

    NotesRealmClickListener(NotesAdapter.SimpleViewHolder holder, NotesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The note is looked up at click time; a null note is ignored. The tag stored in the
        // note's realm under the note's tag id is opened.
        final Notes note = adapter.getNote(holder.getAdapterPosition());
        if (note != null) {
            WikiLauncher.openTagFromFragment(adapter.callback.getCoreContext(),
                    note.getRealm().where(WikiTag.class).equalTo("id", note.getWikiTag().getId()).findFirst());
        }
    }
}

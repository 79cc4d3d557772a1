package app.wiki.adapter;

import android.content.DialogInterface;

import com.brabevex.wiki.realm.Notes;

import app.navigation.NoteRepository;

class DeleteNoteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteNoteClickListener parent;

    DeleteNoteConfirmListener(DeleteNoteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Deletes the stored note first, then removes it from the adapter. Both steps read
        // holder.getAdapterPosition() at click time.
        Notes note = parent.holder.adapter.getNote(parent.holder.getAdapterPosition());
        if (note != null) {
            NoteRepository.deleteNote(parent.holder.adapter.callback.getBaseActivity(), note);
            parent.holder.adapter.removeNoteAt(parent.holder.getAdapterPosition());
        }
    }
}

/*
 * Handles the response to a note upload. When the server reports success, it asks NoteRepository
 * to mark the given note synced, and otherwise leaves the note untouched.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.Notes;

import app.callback.ResponseHandler;

/**
 * Marks the note as synced once the server accepted it.
 */
final class NoteUpdateCallback implements ResponseHandler<Void, Void> {
    
    /**
     * The note this upload concerns, fixed at construction and passed unchanged to NoteRepository.
     */
    final
    Notes notes;

    NoteUpdateCallback(Notes notes) {
        this.notes = notes;
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        // Only a successful response marks the note synced; otherwise its local sync state is left
        // as it was.
        if (response.isSuccess()) {
            NoteRepository.markSynced(notes);
        }
    }
}

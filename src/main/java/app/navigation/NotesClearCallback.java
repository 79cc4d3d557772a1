/*
 * Removes a note from local storage once the server confirms its delete request; on an
 * unsuccessful reply the local note is kept.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.Notes;

import app.callback.ResponseHandler;

/**
 * Deletes the local note once the server accepted the request.
 */
final class NotesClearCallback implements ResponseHandler<Void, Void> {
    
    final
    Notes notes;

    NotesClearCallback(Notes notes) {
        this.notes = notes;
    }

    @Override
    public void onResponse(BaseHttpResponse<Void, Void> response) {
        if (response.isSuccess()) {
            NoteRepository.deleteLocalNote(notes);
        }
    }
}

/*
 * Response handler for a single note submission that marks the note as synced when the server
 * reports success; otherwise this class does not change it. The other handler hooks delegate to
 * ResponseHandlers.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.Notes;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

/**
 * {@link NoteRepository} internal class
 */
final class NotesSyncCallback implements ResponseHandler<Void, Void> {
   final Notes notes;

   NotesSyncCallback(final Notes notes) {
      this.notes = notes;
   }

   @Override
   public void onResponse(final BaseHttpResponse<Void, Void> data) {
      // Only a successful response reaches markSynced for this note.
      if (data.isSuccess()) {
         NoteRepository.markSynced(notes);
      }
   }

   @Override
   public void onHead(final BaseHttpResponse.Head h) {
      ResponseHandlers.dispatchHead(this, h);
   }

   @Override
   public void onError(final String msg) {
      ResponseHandlers.dispatchError(this, msg);
   }

   @Override
   public boolean handleCancel() {
      return ResponseHandlers.dispatchCancel(this);
   }

   @Override
   public boolean handleFailure(final String err) {
      return ResponseHandlers.dispatchFailure(this, err);
   }

   @Override
   public boolean handleSuccess(final String response) {
      return ResponseHandlers.dispatchSuccess(this, response);
   }
}

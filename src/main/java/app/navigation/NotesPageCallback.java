/*
 * Handles one page of the remote notes listing and chains to the next: each successful page is
 * appended to the shared results list and saved as synced, a next-page marker triggers another
 * fetch with this same list and callback, and the last page loads local notes. The caller's
 * callback gets onError on failure and onFinish only once the chain ends.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.Notes;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

/**
 * {@link NoteRepository} internal class
 */
final class NotesPageCallback implements ResponseHandler<List<Notes>, More> {
   /**
    * Accumulates notes across every page of one listing; the same instance is handed to each
    * follow-up fetch.
    */
   final List results;
   final WokBaseActivity activity;
   final Callback callback;

   NotesPageCallback(final List results, final WokBaseActivity activity, final Callback callback) {
      this.results = results;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public void onResponse(final BaseHttpResponse<List<Notes>, More> response) {
      if (response.isSuccess()) {
         final List<Notes> currentNotes = response.getData();

         // When no notes exist locally, sync state is reset before this page is saved.
         if (NoteRepository.isNotesEmpty()) {
            NoteRepository.resetSyncState();
         }

         if (currentNotes != null && !currentNotes.isEmpty()) {
            results.addAll(currentNotes);
            NoteRepository.saveSyncedNotes(currentNotes);
         }
         if (response.getMore() != null && response.getMore().getPage() != null
               && response.getMore().getPage().getNext() != null) {
            // E.g. a three-page listing: pages one and two reach here, page three falls through to
            // local loading and onFinish.
            NoteRepository.fetchRemotePage(activity, results,
                  response.getMore().getPage().getNext(), callback);
            return;
         } else {
            NoteRepository.loadLocalNotes(callback);
         }
      } else {
         callback.onError(response.getHead().getMessage());
      }
      // Runs once the chain ends, after the last page or a failure; intermediate pages return
      // early so the callback receives onFinish only once.
      callback.onFinish();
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

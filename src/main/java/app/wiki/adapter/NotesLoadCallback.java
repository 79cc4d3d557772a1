/*
 * Receives the result of the remote notes fetch started by NotesAdapter.loadNotes and installs it
 * as the adapter's rows. Each other lifecycle hook forwards to a CallbackHelper method.
 */
package app.wiki.adapter;

import com.brabevex.wiki.realm.Notes;

import app.callback.CallbackHelper;
import app.callback.Callback;

import java.util.List;

class NotesLoadCallback implements Callback<List<Notes>> {

    final NotesAdapter adapter;

    NotesLoadCallback(NotesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onSuccess(List<Notes> notes) {
        // Replaces the whole list and refreshes every row, not a range; the selection list is left
        // as it was.
        adapter.notes = notes;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}

/*
 * Handles the server reply to a notes push. A failed reply, missing data or an empty notes URL
 * reports the head message to the callback. Otherwise the pushed notes are marked synced and a
 * NoteSyncUrlCallback transaction stores the returned URL, after which remote notes are fetched
 * with the same host and callback.
 */
package app.navigation;

import android.text.TextUtils;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

import app.callback.ResponseHandler;
import app.callback.Callback;

import java.util.List;

/**
 * callback for pushing notes
 */
final class NoteSyncCallback implements ResponseHandler<NoteRepository.SyncResponse, Void> {
    final
    List notes;
    final
    WokBaseActivity host;
    final Callback callback;

    NoteSyncCallback(List notes, WokBaseActivity host, Callback callback) {
        this.notes = notes;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseHttpResponse<NoteRepository.SyncResponse, Void> response) {
        if (!response.isSuccess() || response.getData() == null || TextUtils.isEmpty(response.getData().getNotesUrl())) {
            callback.onError(response.getHead().getMessage());
        } else {
            NoteRepository.markAllSynced(notes);
            WOKerDataRealmHelper.getInstance().executeExtraTransaction(new NoteSyncUrlCallback(NoteSyncCallback.this, response));
        }
    }
}

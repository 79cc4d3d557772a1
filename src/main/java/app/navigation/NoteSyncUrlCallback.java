/*
 * Writes the notes URL from a successful sync reply into the user's extra record, then, when the
 * helper reports the transaction finished, fetches the remote notes using the host and callback of
 * the NoteSyncCallback that created it.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

/**
 * sync url saved into db.
 */
class NoteSyncUrlCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final
    NoteSyncCallback parent;
    final BaseHttpResponse response;

    NoteSyncUrlCallback(NoteSyncCallback parent, BaseHttpResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void update(WMUserExtra wmUserExtra) {
        wmUserExtra.setNoteSyncURL(((NoteRepository.SyncResponse) response.getData()).getNotesUrl());
    }

    @Override
    public void onFinished() {
        NoteRepository.fetchRemoteNotes(parent.host, parent.callback);
    }
}

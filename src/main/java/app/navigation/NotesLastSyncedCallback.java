/*
 * Transaction that stamps the user's extra record with the current UTC time in milliseconds as the
 * moment notes were last synced.
 */
package app.navigation;

import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

/**
 * Stores the time of the last notes sync
 */
final class NotesLastSyncedCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    @Override
    public void update(WMUserExtra wmUserExtra) {
        wmUserExtra.setNotesLastSynced(DateUtils.currentUtcMillis());
    }
}

/*
 * Realm update callback that resets the user's stored badge count to zero.
 */
package app.navigation;

import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

final class ClearBadgeCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    @Override
    public void update(WMUserExtra wokerData) {
        wokerData.setBadge(0);
    }
}

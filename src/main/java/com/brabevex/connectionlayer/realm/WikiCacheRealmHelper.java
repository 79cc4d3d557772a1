/*
 * Lazily opens one Realm file for wiki cache entries at schema version 1, with WikiCacheMigration
 * upgrading older files, and looks entries up by id.
 */
package com.brabevex.connectionlayer.realm;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;

public class WikiCacheRealmHelper {

    private static WikiCacheRealmHelper INSTANCE;
    
    private Realm mRealm;
    private WikiCacheRealmHelper() {
        try {
            mRealm = Realm.getInstance(
                    new RealmConfiguration.Builder()
                            .name("wikiCache.realm")
                            .schemaVersion(1)
                            .migration(new WikiCacheMigration())
                            .modules(new WikiCacheModule())
                            .build());
        } catch (Exception e) {
            // On failure mRealm stays null. getRealm then returns null, and getWikiCache returns
            // null.
            e.printStackTrace();
        }
    }

    public static WikiCacheRealmHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WikiCacheRealmHelper();
        }
        return INSTANCE;
    }

    public Realm getRealm() {
        return mRealm;
    }

    /**
     * Returns the first entry whose id equals the argument, or null when none matches or the Realm
     * failed to open.
     */
    public WikiCache getWikiCache(long userId) {
        if (mRealm == null) {
            return null;
        }
        RealmQuery<WikiCache> cacheRealmQuery = mRealm.where(WikiCache.class);
        cacheRealmQuery.equalTo("id", userId);
        return cacheRealmQuery.findFirst();
    }

}

/*
 * Implements Realm's migration hook; migrate leaves the dynamic realm unchanged for every version
 * pair.
 */
package com.brabevex.connectionlayer.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class UserBaseMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}

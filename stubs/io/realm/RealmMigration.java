// Stand-in for Realm's io.realm.RealmMigration: run by Realm.getInstance when a configuration asks for a higher schema version than the store holds.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

// Stand-in for Realm's io.realm.DynamicRealm as a migration sees it: gives the schema of the configuration being migrated.
package io.realm;

public class DynamicRealm {
    private final RealmConfiguration configuration;

    DynamicRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(configuration);
    }
}

package com.brabevex.connectionlayer.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 *
 * Realm WikiCache Migration
 * This class will be called during WikiCache Realm Configuration when the scheme version changed
 *
 */
public class WikiCacheMigration implements RealmMigration {

    /**
     * Only the step from version 0 exists. It adds a nullable wikiSummary column, matching
     * schemaVersion(1) in WikiCacheRealmHelper. Any other oldVersion leaves the schema as it is.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate to version 1: add the wikiSummary field
        if (oldVersion == 0) {
            RealmObjectSchema elementSchema = schema.get("WikiCache");

            // The step is skipped when the file has no WikiCache class.
            if (elementSchema != null) {
                elementSchema.addField("wikiSummary", String.class);
            }

        }
    }
}

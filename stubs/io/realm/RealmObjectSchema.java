// Stand-in for Realm's io.realm.RealmObjectSchema: the in-memory store has no columns (an object keeps the fields of its model class), so adding a field changes nothing.
package io.realm;

public class RealmObjectSchema {
    RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        // Adds no field, unlike Realm, which adds a column.
        return this;
    }
}

// Stand-in for Realm's io.realm.internal.OsSchemaInfo (native schema handle): the in-memory store passes it through empty.
package io.realm.internal;

public class OsSchemaInfo {
}

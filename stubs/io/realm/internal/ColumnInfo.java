// Stand-in for Realm's io.realm.internal.ColumnInfo (native column keys): the in-memory store has no columns, so it only names its class.
package io.realm.internal;

/**
 * Concrete and keyless, unlike Realm's abstract ColumnInfo.
 */
public class ColumnInfo {
    private final String className;

    public ColumnInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}

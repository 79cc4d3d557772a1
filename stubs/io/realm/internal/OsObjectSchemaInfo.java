// Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo (native per-class schema): holds the class name only.
package io.realm.internal;

public class OsObjectSchemaInfo {
    private final String className;

    public OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}

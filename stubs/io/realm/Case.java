// Stand-in for Realm's io.realm.Case: whether a RealmQuery string condition minds letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}

// Stand-in for Realm's io.realm.RealmModel: marker interface of the classes the in-memory store keeps.
package io.realm;

public interface RealmModel {
}

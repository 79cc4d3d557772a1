// Stand-in for io.realm.M, the obfuscated name of Realm's RealmObject as the code holds it (WikiLauncher); RealmObject implements it.
package io.realm;

public interface M {
    void deleteFromRealm();
}

// Stand-in for io.realm.P, the obfuscated name of Realm's RealmQuery as the code holds it; Realm.b(Class) returns one.
package io.realm;

public class P<E extends RealmModel> extends RealmQuery<E> {

    P(Realm realm, Class<E> clazz) {
        super(realm, clazz);
    }
}

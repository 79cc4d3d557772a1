// Stand-in for Realm's io.realm.RealmList: a plain list of model objects; the in-memory store copies its elements in and out with the object that holds it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements I<E> {

    public RealmList() {
    }
}

// Stand-in for Realm's io.realm.RealmResults: the managed objects a query found (a snapshot taken by findAll).
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes every object of these results from the Realm; true when there was any. */
    public boolean deleteAllFromRealm() {
        // Deletes without a write transaction, unlike Realm, which throws IllegalStateException
        // outside one.
        boolean any = !objects.isEmpty();
        for (E object : objects) {
            realm.store.remove(object);
        }
        objects.clear();
        return any;
    }
}

// Stand-in for Realm's io.realm.Realm (real and obfuscated members the code calls): an instance over the in-memory store of its configuration's name.
package io.realm;

import android.content.Context;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    /** Called once at start-up, as with the real library; the in-memory store needs nothing from the context. */
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call opens a new instance, unlike Realm, which hands back the same cached one on a
        // thread until it is closed.
        return new Realm(configuration, RealmStore.open(configuration));
    }

    /** getInstance */
    public static Realm b(RealmConfiguration configuration) {
        return getInstance(configuration);
    }

    /** getPath: the configuration's file name. */
    public String s() {
        return configuration.getRealmFileName();
    }

    // ---- transactions

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    /** Runs the transaction and commits it; if it throws, the changes are cancelled and the exception passed on. */
    public void executeTransaction(Transaction transaction) {
        // A null transaction is not rejected up front: the write begins, the call fails, and the
        // catch cancels it, unlike Realm, which throws IllegalArgumentException before beginning.
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** executeTransaction */
    public void a(Transaction transaction) {
        executeTransaction(transaction);
    }

    // ---- copy in

    <E extends RealmModel> E copyOrUpdate(E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return configuration.mediatorFor(RealmStore.modelClass(object)).a(this, object, update, cache);
    }

    /** A managed copy of object; throws if its @PrimaryKey value is already stored. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return copyOrUpdate(object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /** copyToRealm */
    public <E extends RealmModel> E b(E object) {
        return copyToRealm(object);
    }

    /** A managed copy of object, replacing the stored one of the same @PrimaryKey value; a model without one is copied in as new. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /** copyToRealmOrUpdate */
    public <E extends RealmModel> E c(E object) {
        return copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(RealmModel object) {
        configuration.mediatorFor(RealmStore.modelClass(object)).a(this, object, new HashMap<RealmModel, Long>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        if (!objects.isEmpty()) {
            configuration.mediatorFor(RealmStore.modelClass(objects.iterator().next())).a(this, objects);
        }
    }

    /** insertOrUpdate */
    public <E extends RealmModel> void d(E object) {
        insertOrUpdate(object);
    }

    // ---- copy out

    /** An unmanaged copy of a managed object, with its linked objects. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return configuration.mediatorFor(RealmStore.modelClass(realmObject)).a(realmObject, Integer.MAX_VALUE,
                new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) return copies; // as the library: null gives an empty list
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        for (E realmObject : realmObjects) {
            RealmProxyMediator mediator = configuration.mediatorFor(RealmStore.modelClass(realmObject));
            copies.add(mediator.a(realmObject, Integer.MAX_VALUE, cache));
        }
        return copies;
    }

    /**
     * copyFromRealm. The parameter is not the type variable here, so that a lambda given to
     * a(Transaction) does not also fit this method.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E a(RealmModel realmObject) {
        return (E) copyFromRealm(realmObject);
    }

    /** copyFromRealm */
    public <E extends RealmModel> List<E> a(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects);
    }

    // ---- queries

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new P<>(this, clazz);
    }

    /** where */
    public <E extends RealmModel> P<E> b(Class<E> clazz) {
        return new P<>(this, clazz);
    }
}

// Stand-in for Realm's generated LocationRealmProxy (obfuscated name V): a managed Location of the in-memory store, and the static members the mediator calls.
package io.realm;

import com.brabevex.connectionlayer.realm.Location;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;

public class V extends Location implements RealmObjectProxy {

    private transient ProxyState proxyState;

    V() {
        realm$injectObjectContext();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState == null) {
            proxyState = ProxyState.fromContext();
        }
    }

    @Override
    public void a() {
        realm$injectObjectContext();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /** createColumnInfo */
    static ColumnInfo a(OsSchemaInfo schemaInfo) {
        return new ColumnInfo("Location");
    }

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo e() {
        return new OsObjectSchemaInfo("Location");
    }

    /** copyOrUpdate */
    static Location b(Realm realm, Location object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, object, update, cache);
    }

    /** insertOrUpdate */
    static void a(Realm realm, Location object, Map<RealmModel, Long> cache) {
        // The cache argument is ignored here, unlike Realm's generated proxy, which records each
        // inserted object's row index in it.
        RealmStore.insertOrUpdate(realm, object);
    }

    /** insertOrUpdate of the rest of a collection */
    static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            RealmStore.insertOrUpdate(realm, objects.next());
        }
    }

    /** createDetachedCopy */
    static Location a(Location realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return RealmStore.detachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}

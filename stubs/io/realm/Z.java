// Stand-in for Realm's generated WikiCacheRealmProxy (obfuscated name Z): a managed WikiCache of the in-memory store, and the static members the mediator calls.
package io.realm;

import com.brabevex.connectionlayer.realm.WikiCache;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;

public class Z extends WikiCache implements RealmObjectProxy {

    private transient ProxyState proxyState;

    Z() {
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
        return new ColumnInfo("WikiCache");
    }

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo e() {
        return new OsObjectSchemaInfo("WikiCache");
    }

    /** copyOrUpdate */
    static WikiCache b(Realm realm, WikiCache object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, object, update, cache);
    }

    /** insertOrUpdate */
    static void a(Realm realm, WikiCache object, Map<RealmModel, Long> cache) {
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
    static WikiCache a(WikiCache realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return RealmStore.detachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}

// Stand-in for Realm's generated WikiTagRealmProxy (obfuscated name ha): a managed WikiTag of the in-memory store, and the static members the mediator calls.
package io.realm;

import com.brabevex.wiki.realm.WikiTag;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Iterator;
import java.util.Map;

public class ha extends WikiTag implements RealmObjectProxy {

    private transient ProxyState proxyState;

    ha() {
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
        // Ignores schemaInfo and keeps only the class name; Realm's generated version reads each
        // field's column key from the schema.
        return new ColumnInfo("WikiTag");
    }

    /** getExpectedObjectSchemaInfo */
    static OsObjectSchemaInfo e() {
        return new OsObjectSchemaInfo("WikiTag");
    }

    /** copyOrUpdate */
    static WikiTag b(Realm realm, WikiTag object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return RealmStore.copyOrUpdate(realm, object, update, cache);
    }

    /** insertOrUpdate */
    static void a(Realm realm, WikiTag object, Map<RealmModel, Long> cache) {
        // The cache map is ignored; Realm records each inserted object's row key in it.
        RealmStore.insertOrUpdate(realm, object);
    }

    /** insertOrUpdate of the rest of a collection */
    static void a(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            RealmStore.insertOrUpdate(realm, objects.next());
        }
    }

    /** createDetachedCopy */
    static WikiTag a(WikiTag realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return RealmStore.detachedCopy(realmObject, currentDepth, maxDepth, cache);
    }
}

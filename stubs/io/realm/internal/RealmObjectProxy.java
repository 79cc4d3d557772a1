// Stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface of managed objects (the proxies V, X, Z, ba, da, fa, ha) of the in-memory store.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    /** Binds a proxy being built to the Realm that builds it (called from the model constructors). */
    void realm$injectObjectContext();

    /** Obfuscated name of realm$injectObjectContext (WMUserExtra). */
    void a();

    ProxyState realmGet$proxyState();

    /** Detached copies already made during one copyFromRealm, with the depth they were made at. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}

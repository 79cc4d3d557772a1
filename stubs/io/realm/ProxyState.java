// Stand-in for Realm's io.realm.ProxyState: what a managed object (proxy) knows of its Realm in the in-memory store.
package io.realm;

public final class ProxyState {
    private final Realm realm;

    ProxyState(Realm realm) {
        this.realm = realm;
    }

    public Realm getRealm$realm() {
        return realm;
    }

    /** The state of a proxy being built by the mediator on this thread. */
    static ProxyState fromContext() {
        BaseRealm realm = BaseRealm.objectContext.get().getRealm();
        return new ProxyState((Realm) realm);
    }
}

// Stand-in for Realm's io.realm.RealmObject: base of the models; a managed instance is a proxy (V, X, Z, ba, da, fa, ha) kept by the in-memory store.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel, M {

    /** Removes this managed object from its Realm. */
    @Override
    public final void deleteFromRealm() {
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        // Removes the object without checking for a write transaction, unlike Realm, which throws
        // IllegalStateException when a managed object is deleted outside one.
        getRealm().store.remove(this);
    }

    public final boolean isManaged() {
        return this instanceof RealmObjectProxy;
    }

    /** An unmanaged object is always valid; a managed one while it is stored and its Realm is open. */
    public final boolean isValid() {
        if (!(this instanceof RealmObjectProxy)) {
            return true;
        }
        Realm realm = getRealm();
        return realm != null && !realm.isClosed() && realm.store.contains(this);
    }

    /** The Realm a managed object belongs to; null for an unmanaged one (or a proxy rebuilt by deserialization). */
    public Realm getRealm() {
        ProxyState state = this instanceof RealmObjectProxy ? ((RealmObjectProxy) this).realmGet$proxyState() : null;
        return state == null ? null : state.getRealm$realm();
    }
}

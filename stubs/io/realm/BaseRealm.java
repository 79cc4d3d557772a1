// Stand-in for Realm's io.realm.BaseRealm: configuration, store and open state of a Realm, and the per-thread context the mediators fill while they build a proxy.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final RealmConfiguration configuration;
    final RealmStore store;
    private volatile boolean closed;

    BaseRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only marks this instance closed, unlike Realm, which also releases the underlying file
        // and throws when called from a thread other than the one that opened it.
        closed = true;
    }

    public static final class RealmObjectContext {
        private BaseRealm realm;

        /** set: the Realm the next proxy built on this thread belongs to. */
        public void a(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
        }

        /** clear */
        public void a() {
            realm = null;
        }

        BaseRealm getRealm() {
            return realm;
        }
    }
}

// Stand-in for Realm's io.realm.internal.RealmProxyMediator (obfuscated members): base of the generated module mediators (io/realm/*ModuleMediator), which route each model class to its proxy.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RealmProxyMediator {

    /** createColumnInfo */
    public abstract ColumnInfo a(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo);

    /** getExpectedObjectSchemaInfoMap */
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> a();

    /** getModelClasses */
    public abstract Set<Class<? extends RealmModel>> b();

    /** copyOrUpdate: the managed object for realmObject (created, or found by primary key when update is set) */
    public abstract <E extends RealmModel> E a(Realm realm, E realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache);

    /** insertOrUpdate of one object */
    public abstract void a(Realm realm, RealmModel realmObject, Map<RealmModel, Long> cache);

    /** insertOrUpdate of a collection */
    public abstract void a(Realm realm, Collection<? extends RealmModel> objects);

    /** createDetachedCopy */
    public abstract <E extends RealmModel> E a(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache);

    /** getSimpleClassNameImpl */
    public abstract String d(Class<? extends RealmModel> clazz);

    /** newInstance: a new proxy bound to baseRealm */
    public abstract <E extends RealmModel> E a(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    /** transformerApplied */
    public abstract boolean c();

    /** checkClass */
    protected static void a(Class<? extends RealmModel> clazz) {
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
    }

    /** getMissingProxyClassException */
    protected static RuntimeException b(Class<? extends RealmModel> clazz) {
        // Returns an IllegalArgumentException, where Realm's mediator returns a RealmException
        // with the same message.
        return new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }
}

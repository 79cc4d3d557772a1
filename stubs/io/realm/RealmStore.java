// Stand-in for Realm's native core: the objects kept under one configuration name for the life of the process, the write transaction
// (with rollback on cancel), and the reflective copy in (copyToRealm/insertOrUpdate, by @PrimaryKey) and out (copyFromRealm).
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, List<RealmModel>> objects = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private long schemaVersion;

    // state at beginTransaction, put back by cancelTransaction
    private Map<Class<?>, List<RealmModel>> savedObjects;
    private Map<RealmModel, Object[]> savedValues;
    private Map<List<Object>, List<Object>> savedLists;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * The store of the configuration's name. A configuration asking for a higher schema version
     * than the store holds empties it (deleteRealmIfMigrationNeeded) or runs its migration.
     */
    static RealmStore open(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.getRealmFileName());
            if (store == null) {
                store = new RealmStore(config.getSchemaVersion());
                STORES.put(config.getRealmFileName(), store);
            } else if (store.schemaVersion < config.getSchemaVersion()) {
                if (config.shouldDeleteRealmIfMigrationNeeded()) {
                    store.clear();
                } else if (config.getMigration() != null) {
                    config.getMigration().migrate(new DynamicRealm(config), store.schemaVersion, config.getSchemaVersion());
                }
                store.schemaVersion = config.getSchemaVersion();
            }
            return store;
        }
    }

    // ---- stored objects

    synchronized List<RealmModel> snapshot(Class<?> clazz) {
        List<RealmModel> list = objects.get(clazz);
        return list == null ? new ArrayList<RealmModel>() : new ArrayList<>(list);
    }

    synchronized void add(Class<?> clazz, RealmModel object) {
        List<RealmModel> list = objects.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            objects.put(clazz, list);
        }
        list.add(object);
    }

    synchronized boolean remove(RealmModel object) {
        List<RealmModel> list = objects.get(modelClass(object));
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    synchronized boolean contains(RealmModel object) {
        List<RealmModel> list = objects.get(modelClass(object));
        if (list != null) {
            for (RealmModel stored : list) {
                if (stored == object) {
                    return true;
                }
            }
        }
        return false;
    }

    private synchronized RealmModel find(Class<?> clazz, Field key, Object value) {
        List<RealmModel> list = objects.get(clazz);
        if (list != null) {
            for (RealmModel stored : list) {
                if (RealmQuery.same(get(key, stored), value)) {
                    return stored;
                }
            }
        }
        return null;
    }

    private synchronized void clear() {
        objects.clear();
    }

    // ---- write transaction

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            savedObjects = new LinkedHashMap<>();
            savedValues = new IdentityHashMap<>();
            savedLists = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> entry : objects.entrySet()) {
                savedObjects.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                List<Field> fields = fields(entry.getKey());
                for (RealmModel object : entry.getValue()) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = get(fields.get(i), object);
                        if (values[i] instanceof List) {
                            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) values[i];
                            savedLists.put(list, new ArrayList<>(list));
                        }
                    }
                    savedValues.put(object, values);
                }
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            savedObjects = null;
            savedValues = null;
            savedLists = null;
        }
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            objects.clear();
            objects.putAll(savedObjects);
            for (Map.Entry<RealmModel, Object[]> entry : savedValues.entrySet()) {
                List<Field> fields = fields(modelClass(entry.getKey()));
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), entry.getKey(), entry.getValue()[i]);
                }
            }
            for (Map.Entry<List<Object>, List<Object>> entry : savedLists.entrySet()) {
                entry.getKey().clear();
                entry.getKey().addAll(entry.getValue());
            }
            savedObjects = null;
            savedValues = null;
            savedLists = null;
        }
        writeLock.unlock();
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- copy in and out (called by the proxies)

    /**
     * The managed object for object: object itself when this store already holds it; else a new
     * proxy, or with update the stored one of the same @PrimaryKey value, given object's fields.
     * Linked objects and lists of them are copied in the same way.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmStore store = realm.store;
        if (object instanceof RealmObjectProxy && store.contains(object)) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (E) cached;
        }
        Class<E> clazz = (Class<E>) modelClass(object);
        List<Field> fields = fields(clazz);
        E target = null;
        Field key = primaryKey(fields);
        if (key != null) {
            Object keyValue = get(key, object);
            target = (E) store.find(clazz, key, keyValue);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
        }
        if (target == null) {
            target = realm.configuration.mediatorFor(clazz).a(clazz, realm, null, null, false, Collections.<String>emptyList());
            store.add(clazz, target);
        }
        cache.put(object, (RealmObjectProxy) target);
        for (Field field : fields) {
            set(field, target, managedValue(realm, get(field, object), update, cache));
        }
        return target;
    }

    private static Object managedValue(Realm realm, Object value, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (value instanceof RealmModel) {
            return realm.copyOrUpdate((RealmModel) value, update, cache);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(managedValue(realm, element, update, cache));
            }
            return list;
        }
        return value;
    }

    static void insertOrUpdate(Realm realm, RealmModel object) {
        copyOrUpdate(realm, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /**
     * An unmanaged copy of a managed object: a new model instance with the stored fields; linked
     * objects and lists are copied down to maxDepth and left null below it.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E detachedCopy(E object, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(object);
        if (cached != null) {
            return (E) cached.object;
        }
        Class<E> clazz = (Class<E>) modelClass(object);
        E copy;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + clazz.getName(), e);
        }
        cache.put(object, new RealmObjectProxy.CacheData<RealmModel>(depth, copy));
        for (Field field : fields(clazz)) {
            set(field, copy, detachedValue(get(field, object), depth, maxDepth, cache));
        }
        return copy;
    }

    private static Object detachedValue(Object value, int depth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (value instanceof RealmObjectProxy) {
            return depth < maxDepth ? detachedCopy((RealmModel) value, depth + 1, maxDepth, cache) : null;
        }
        if (value instanceof RealmList) {
            if (depth >= maxDepth) {
                return null;
            }
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(detachedValue(element, depth, maxDepth, cache));
            }
            return list;
        }
        return value;
    }

    // ---- reflection

    /** The model class of a managed (proxy) or unmanaged object. */
    static Class<?> modelClass(Object object) {
        return object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
    }

    /**
     * The fields Realm stores for a model class: in a transformer-form model (one with realmGet$
     * accessors) the fields that have an accessor; otherwise every field that is not static,
     * transient or @Ignore.
     */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                boolean accessors = false;
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Method method : c.getDeclaredMethods()) {
                        accessors |= method.getName().startsWith("realmGet$");
                    }
                }
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)
                                || (accessors && !hasAccessor(c, field.getName()))) {
                            continue;
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    private static boolean hasAccessor(Class<?> clazz, String fieldName) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals("realmGet$" + fieldName)) {
                return true;
            }
        }
        return false;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    private static Field primaryKey(List<Field> fields) {
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

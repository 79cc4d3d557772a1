// Stand-in for Realm's io.realm.RealmQuery (real and obfuscated members the code calls): conditions on stored field values, matched by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean matches(Object fieldValue);
    }

    private final Realm realm;
    private final Class<E> clazz;
    // conditions within a group must all match; or() starts the next group
    private final List<List<Field>> groupFields = new ArrayList<>();
    private final List<List<Condition>> groups = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        a();
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        groupFields.get(groupFields.size() - 1).add(RealmStore.field(clazz, fieldName));
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> same(v, value));
    }

    /** equalTo */
    public RealmQuery<E> a(String fieldName, Long value) {
        return equalTo(fieldName, value);
    }

    /** contains */
    public RealmQuery<E> a(String fieldName, String value, Case casing) {
        return add(fieldName, v -> {
            if (!(v instanceof String) || value == null) {
                return false;
            }
            if (casing == Case.INSENSITIVE) {
                return ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            }
            return ((String) v).contains(value);
        });
    }

    /** greaterThan */
    public RealmQuery<E> a(String fieldName, long value) {
        return add(fieldName, v -> v instanceof Number && compare((Number) v, value) > 0);
    }

    /** lessThan */
    public RealmQuery<E> b(String fieldName, long value) {
        return add(fieldName, v -> v instanceof Number && compare((Number) v, value) < 0);
    }

    /** or */
    public RealmQuery<E> a() {
        groupFields.add(new ArrayList<Field>());
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = RealmStore.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmModel object : realm.store.snapshot(clazz)) {
            if (matches(object)) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            Comparator<E> comparator = (x, y) -> compareValues(RealmStore.get(sortField, x), RealmStore.get(sortField, y));
            Collections.sort(found, sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        // These results are a fixed list taken at this call, unlike Realm, whose RealmResults from
        // findAll update as the stored objects change.
        return new RealmResults<>(realm, found);
    }

    /** The first object found, or null. */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /** findFirst */
    public E d() {
        return findFirst();
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(RealmModel object) {
        for (int g = 0; g < groups.size(); g++) {
            boolean all = true;
            for (int i = 0; i < groups.get(g).size() && all; i++) {
                all = groups.get(g).get(i).matches(RealmStore.get(groupFields.get(g).get(i), object));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Equality of a stored value and a query value; numbers compare by value whatever their boxed type. */
    static boolean same(Object fieldValue, Object value) {
        if (fieldValue == null || value == null) {
            return fieldValue == value;
        }
        if (fieldValue instanceof Number && value instanceof Number) {
            return compare((Number) fieldValue, (Number) value) == 0;
        }
        return fieldValue.equals(value);
    }

    private static int compare(Number a, Number b) {
        if (isIntegral(a) && isIntegral(b)) {
            return Long.compare(a.longValue(), b.longValue());
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    // nulls first, as Realm sorts them in ascending order
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare((Number) a, (Number) b);
        }
        return ((Comparable) a).compareTo(b);
    }
}

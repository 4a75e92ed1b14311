// Stands in for Realm's RealmQuery: filters one in-memory table by field values (dotted paths follow links).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    private RealmQuery<E> equal(String field, Object value) {
        conditions.add(row -> Objects.equals(get(row, field), value));
        return this;
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        conditions.add(row -> {
            Object text = get(row, field);
            // A field that is not a String simply fails to match here, whereas Realm rejects
            // contains on a non-string field with an exception.
            if (!(text instanceof String)) return false;
            return casing == Case.SENSITIVE ? ((String) text).contains(value)
                    : ((String) text).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
        });
        return this;
    }

    /** The largest value of a numeric field, or null when no row matches. */
    public Number max(String field) {
        Number max = null;
        for (E row : rows()) {
            Number value = (Number) get(row, field);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) max = value;
        }
        return max;
    }

    /**
     * The result is a copy of the rows that match at the moment of this call, unlike Realm, whose
     * findAll results are live and follow later changes to the store.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(rows());
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return findAll().sort(field, order);
    }

    public RealmResults<E> findAllSorted(String[] fields, Sort[] orders) {
        return findAll().sort(fields, orders);
    }

    private List<E> rows() {
        List<E> rows = new ArrayList<>();
        synchronized (Realm.TABLES) {
            for (RealmObject row : Realm.TABLES.getOrDefault(clazz, Collections.emptyList())) {
                if (conditions.stream().allMatch(condition -> condition.test(row))) rows.add(clazz.cast(row));
            }
        }
        return rows;
    }

    static Object get(Object row, String path) {
        try {
            for (String name : path.split("\\.")) {
                if (row == null) return null;
                row = field(row.getClass(), name).get(row);
            }
            return row;
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : Realm.fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' in " + clazz.getSimpleName());
    }
}

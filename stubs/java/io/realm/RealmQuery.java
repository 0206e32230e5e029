// Stand-in for io.realm.RealmQuery (Realm Java, io.realm:realm-android-library): filters and orders the
// rows of one class by the named field, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> found;

    RealmQuery(List<E> found) {
        this.found = found;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        found.removeIf(row -> !Objects.equals(value(row, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        found.removeIf(row -> !Objects.equals(value(row, fieldName), value));
        return this;
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        found.removeIf(row -> !(value(row, fieldName) instanceof String text && text.startsWith(value)));
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = (a, b) -> compare(value(a, fieldName), value(b, fieldName));
        found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(found);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /**
     * A field name that no row has only throws once some row is left to read, so with no rows it
     * passes silently, unlike Realm, which checks the name against its schema on every query.
     */
    private static Object value(Object row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}

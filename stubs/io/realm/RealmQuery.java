// Stand-in for Realm Java's io.realm.RealmQuery over the in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final List<E> matches;

    RealmQuery(List<E> rows) {
        // The rows are copied when where() is called, so objects stored later are missed, whereas
        // Realm runs the query at findFirst or findAll.
        matches = new ArrayList<>(rows);
    }

    /** Keeps the objects whose field of that name equals the value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        matches.removeIf(row -> !Objects.equals(value, read(row, fieldName)));
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        results.addAll(matches);
        return results;
    }

    static Object read(Object row, String fieldName) {
        for (Class<?> type = row.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + row.getClass());
    }
}

// Stand-in for Realm Java's io.realm.Realm: one in-memory object store shared by all instances
// (the real one needs native code and a Gradle build step).
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {
    private static final Map<Class<?>, List<RealmModel>> TABLES = new LinkedHashMap<>();

    /** A write block, run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        synchronized (TABLES) {
            return new RealmQuery<>((List<E>) table(clazz));
        }
    }

    public void executeTransaction(Transaction transaction) {
        // An exception from the block leaves the writes made before it in place, whereas Realm
        // cancels the whole transaction.
        synchronized (TABLES) {
            transaction.execute(this);
        }
    }

    /** Stores the object; the stored object is the one given. */
    public <E extends RealmModel> E copyToRealm(E object) {
        // No write transaction is needed, and an object whose id is already stored is kept beside
        // the first one, whereas Realm throws in both cases.
        synchronized (TABLES) {
            table(object.getClass()).add(object);
        }
        return object;
    }

    /** Stores the object in place of a stored one of its class with the same id. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (TABLES) {
            List<RealmModel> rows = table(object.getClass());
            for (RealmModel row : new ArrayList<>(rows)) {
                if (Objects.equals(RealmQuery.read(row, "id"), RealmQuery.read(object, "id"))) {
                    remove(rows, row);
                }
            }
            rows.add(object);
        }
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (TABLES) {
            List<RealmModel> rows = table(clazz);
            new ArrayList<>(rows).forEach(row -> remove(rows, row));
        }
    }

    @Override
    public void close() {
    }

    private static List<RealmModel> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static void remove(List<RealmModel> rows, RealmModel row) {
        rows.remove(row);
        if (row instanceof RealmObject) {
            ((RealmObject) row).deleted = true;
        }
    }
}

// Stand-in for io.realm.Realm (Realm Java, io.realm:realm-android-library): one in-memory store for the
// process, shared by every thread. Rows are the objects given to copyToRealm, kept in insertion order.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    static final List<Object> rows = new ArrayList<>();
    private static final Realm instance = new Realm();

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return instance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> found = new ArrayList<>();
        synchronized (rows) {
            for (Object row : rows) {
                if (row.getClass() == clazz) {
                    found.add(clazz.cast(row));
                }
            }
        }
        return new RealmQuery<>(found);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (rows) {
            rows.add(object);
        }
        return object;
    }

    // The store lives as long as the process, so an instance holds nothing of its own to release.
    public void close() {
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (rows) {
            rows.removeIf(row -> row.getClass() == clazz);
        }
    }
}

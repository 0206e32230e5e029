// Stand-in for io.realm.RealmResults (Realm Java, io.realm:realm-android-library): the rows a query found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> found) {
        super(found);
    }

    public boolean load() {
        return true;
    }

    public boolean deleteAllFromRealm() {
        synchronized (Realm.rows) {
            Realm.rows.removeAll(this);
        }
        clear();
        return true;
    }
}

/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query matched.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Long> rows;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, rows.get(location));
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes the object from the Realm (inside a transaction) and from these results.
     */
    @Override
    public E remove(int location) {
        E object = get(location);
        object.removeFromRealm();
        rows.remove(location);
        modCount++;
        return object;
    }
}

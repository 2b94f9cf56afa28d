/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unmanaged, a plain list (Gson fills these); managed, a view of the links held in one row.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        unmanaged = new ArrayList<E>();
        clazz = null;
        view = null;
        realm = null;
    }

    public RealmList(Class<E> clazz, LinkView view, Realm realm) {
        unmanaged = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        if (unmanaged != null) return unmanaged.get(location);
        realm.checkIfValid();
        return realm.get(clazz, view.getTargetRowIndices().get(location));
    }

    @Override
    public int size() {
        if (unmanaged != null) return unmanaged.size();
        realm.checkIfValid();
        return view.getTargetRowIndices().size();
    }

    /**
     * A managed list takes managed objects of its Realm, at its end.
     */
    @Override
    public void add(int location, E object) {
        if (unmanaged != null) {
            unmanaged.add(location, object);
        } else {
            realm.checkIfValid();
            if (location != size()) throw new UnsupportedOperationException("Managed lists only append");
            view.add(object.row.getIndex());
        }
        modCount++;
    }

    @Override
    public void clear() {
        if (unmanaged != null) unmanaged.clear();
        else view.clear();
        modCount++;
    }

    /**
     * A query over the objects of this (managed) list only.
     */
    public RealmQuery<E> where() {
        if (unmanaged != null) throw new UnsupportedOperationException("This method is only available in managed mode");
        realm.checkIfValid();
        return new RealmQuery<E>(realm, clazz, view.getTargetRowIndices());
    }
}

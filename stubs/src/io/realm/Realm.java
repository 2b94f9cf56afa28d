/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One store per configuration path, kept in memory for the life of the process. Instances are
 * counted per thread: opening the same path again on a thread hands back the same instance, and
 * close() closes it at the last close. A model's table is made and checked through its generated
 * proxy (io.realm.ModelRealmProxy) on first use.
 */
public final class Realm {
    private static final Map<String, Store> stores = new HashMap<String, Store>();
    private static final ThreadLocal<Map<String, Realm>> threadRealms = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };

    private final String path;
    private final Store store;
    private int references;
    private Map<Table, List<Object[]>> snapshot;

    private static class Store {
        final ImplicitTransaction transaction;
        final Set<Class<?>> checkedClasses = new HashSet<Class<?>>();
        final ReentrantLock writeLock = new ReentrantLock();
        int openInstances;

        Store(String path) {
            transaction = new ImplicitTransaction(path);
        }
    }

    private Realm(String path, Store store) {
        this.path = path;
        this.store = store;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.getPath();
        Map<String, Realm> realms = threadRealms.get();
        Realm realm = realms.get(path);
        if (realm == null) {
            Store store = stores.get(path);
            if (store == null) {
                store = new Store(path);
                stores.put(path, store);
            }
            realm = new Realm(path, store);
            realms.put(path, realm);
            store.openInstances++;
        }
        realm.references++;
        return realm;
    }

    /**
     * Drops the store; refused while an instance on its path is open on any thread.
     */
    public static synchronized void deleteRealm(RealmConfiguration configuration) {
        Store store = stores.get(configuration.getPath());
        if (store != null && store.openInstances > 0) {
            throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                    + "Remember to close() all the instances of the Realm before deleting its file.");
        }
        // Only the in-memory entry is removed, so the next getInstance on this path starts an
        // empty store, where Realm deletes the database files at the path.
        stores.remove(configuration.getPath());
    }

    public void close() {
        synchronized (Realm.class) {
            if (references == 0) return;
            references--;
            if (references == 0) {
                if (snapshot != null) cancelTransaction();
                threadRealms.get().remove(path);
                store.openInstances--;
            }
        }
    }

    public boolean isClosed() {
        return references == 0;
    }

    public void checkIfValid() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * Write transactions on one store run one at a time, across threads.
     */
    public void beginTransaction() {
        checkIfValid();
        if (snapshot != null) throw new IllegalStateException("Nested transactions are not allowed.");
        store.writeLock.lock();
        snapshot = new HashMap<Table, List<Object[]>>();
        for (Table table : store.transaction.getTables()) {
            snapshot.put(table, table.copyRows());
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        // Commit only drops the snapshot and frees the lock; no change listeners are told, unlike
        // Realm, which notifies them after each commit.
        snapshot = null;
        store.writeLock.unlock();
    }

    /**
     * Drops every change made since beginTransaction.
     */
    public void cancelTransaction() {
        checkInTransaction();
        for (Table table : store.transaction.getTables()) {
            List<Object[]> rows = snapshot.get(table);
            table.restoreRows(rows != null ? rows : new ArrayList<Object[]>());
        }
        snapshot = null;
        store.writeLock.unlock();
    }

    void checkInTransaction() {
        if (snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        checkInTransaction();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        Table table = getTable(clazz);
        try {
            E object = clazz.cast(proxyClass(clazz).newInstance());
            object.realm = this;
            object.row = table.getRow(rowIndex);
            return object;
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        checkIfValid();
        Class<?> clazz = modelClass(object.getClass());
        getTable(clazz);
        Method copyOrUpdate = proxyMethod(clazz, "copyOrUpdate", Realm.class, clazz, boolean.class, Map.class);
        return (E) invoke(copyOrUpdate, this, object, false, new HashMap<RealmObject, Object>());
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz, getTable(clazz).getRowIndices());
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        checkInTransaction();
        getTable(clazz).clear();
    }

    /**
     * The model's table, made and checked through its proxy the first time the store meets it.
     */
    Table getTable(Class<?> clazz) {
        clazz = modelClass(clazz);
        ImplicitTransaction transaction = store.transaction;
        synchronized (store) {
            if (!store.checkedClasses.contains(clazz)) {
                invoke(proxyMethod(clazz, "initTable", ImplicitTransaction.class), transaction);
                invoke(proxyMethod(clazz, "validateTable", ImplicitTransaction.class), transaction);
                store.checkedClasses.add(clazz);
            }
        }
        return transaction.getTable("class_" + clazz.getSimpleName());
    }

    private static Class<?> modelClass(Class<?> clazz) {
        return clazz.getName().endsWith("RealmProxy") ? clazz.getSuperclass() : clazz;
    }

    private static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + modelClass(clazz).getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm", e);
        }
    }

    private static Method proxyMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            Method method = proxyClass(clazz).getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        }
    }
}

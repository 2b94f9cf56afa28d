/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm;

import io.realm.internal.Row;

/**
 * Base of the models. An object made with new is unmanaged (no row); the proxies that Realm hands
 * out are bound to a row of their Realm.
 */
public abstract class RealmObject {
    protected Row row;
    protected Realm realm;

    public boolean isValid() {
        return row != null && !realm.isClosed() && row.isAttached();
    }

    /**
     * Deletes the object's row; only inside a transaction.
     */
    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalStateException("Only objects managed by a Realm can be removed");
        }
        realm.checkIfValid();
        realm.checkInTransaction();
        row.getTable().removeRow(row.getIndex());
    }
}

/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm.exceptions;

/**
 * Thrown by a proxy's validateTable when a table does not match its model.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String message) {
        super(path + ": " + message);
    }
}

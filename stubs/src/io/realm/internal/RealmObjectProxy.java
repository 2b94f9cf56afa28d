/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm.internal;

/**
 * Marks the generated classes that back a model with a row.
 */
public interface RealmObjectProxy {
}

/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm.internal;

/**
 * The kinds of column the models use.
 */
public enum ColumnType {
    STRING,
    INTEGER,
    LINK,
    LINK_LIST
}

/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables of one store, by name.
 */
public class ImplicitTransaction {
    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Makes the table when it is missing.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }

    public List<Table> getTables() {
        return new ArrayList<Table>(tables.values());
    }
}

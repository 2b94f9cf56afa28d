/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A query over a set of rows of one table. Conditions are joined by AND; or() starts another group
 * of them. A field may be a path through link columns, such as "Trek.TrekId".
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> rows;
    private final List<List<Condition>> groups = new ArrayList<List<Condition>>();

    RealmQuery(Realm realm, Class<E> clazz, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        this.rows = rows;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value, false, true);
    }

    public RealmQuery<E> contains(String fieldName, String value, boolean caseSensitive) {
        return addCondition(fieldName, value, true, caseSensitive);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    public E findFirst() {
        for (Long row : rows) {
            if (matches(row)) return realm.get(clazz, row);
        }
        return null;
    }

    public RealmResults<E> findAll() {
        List<Long> matched = new ArrayList<Long>();
        for (Long row : rows) {
            if (matches(row)) matched.add(row);
        }
        // These results are a fixed list of the row indices matched now, unlike Realm's
        // RealmResults, which update as the data changes.
        return new RealmResults<E>(realm, clazz, matched);
    }

    private RealmQuery<E> addCondition(String fieldName, String value, boolean substring, boolean caseSensitive) {
        realm.checkIfValid();
        groups.get(groups.size() - 1).add(new Condition(fieldName.split("\\."), value, substring, caseSensitive));
        return this;
    }

    private boolean matches(long row) {
        for (List<Condition> group : groups) {
            boolean all = true;
            for (Condition condition : group) {
                all = all && condition.matches(table, row);
            }
            if (all) return true;
        }
        return false;
    }

    private static class Condition {
        final String[] path;
        final String value;
        final boolean substring;
        final boolean caseSensitive;

        Condition(String[] path, String value, boolean substring, boolean caseSensitive) {
            this.path = path;
            this.value = value;
            this.substring = substring;
            this.caseSensitive = caseSensitive;
        }

        boolean matches(Table table, long row) {
            for (int i = 0; i < path.length - 1; i++) {
                long column = columnIndex(table, path[i]);
                if (table.getRow(row).isNullLink(column)) return false;
                row = table.getRow(row).getLink(column);
                table = table.getLinkTarget(column);
            }
            String stored = table.getRow(row).getString(columnIndex(table, path[path.length - 1]));
            if (stored == null || value == null) return stored == value;
            String expected = value;
            if (!caseSensitive) {
                // Case-insensitive matching lowercases every letter with the root locale, where
                // Realm's case-insensitive matching covers only Latin-1 letters.
                stored = stored.toLowerCase(Locale.ROOT);
                expected = expected.toLowerCase(Locale.ROOT);
            }
            return substring ? stored.contains(expected) : stored.equals(expected);
        }

        private static long columnIndex(Table table, String field) {
            long column = table.getColumnIndex(field);
            if (column < 0) throw new IllegalArgumentException("Field '" + field + "' does not exist in " + table.getName());
            return column;
        }
    }
}

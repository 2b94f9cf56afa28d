/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One table of a store. Each row is an array of cells: a String, a Long, a Long link (null when
 * unset) or a List of Long links. A deleted row is set to null, so every row keeps its index for
 * life and links never point at another object.
 */
public class Table {
    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final List<Table> linkTargets = new ArrayList<Table>();
    private final Set<Long> searchIndexes = new HashSet<Long>();
    private List<Object[]> rows = new ArrayList<Object[]>();

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        return addColumnLink(type, columnName, null);
    }

    public long addColumnLink(ColumnType type, String columnName, Table target) {
        columnNames.add(columnName);
        columnTypes.add(type);
        linkTargets.add(target);
        return columnNames.size() - 1;
    }

    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    /**
     * The models have no primary key; the proxies pass "".
     */
    public void setPrimaryKey(String field) {
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }

    public boolean hasSameSchema(Table other) {
        return columnNames.equals(other.columnNames) && columnTypes.equals(other.columnTypes);
    }

    /**
     * Adds a row with "" in its string cells, 0 in its integer cells, no link and empty lists.
     */
    public long addEmptyRow() {
        Object[] cells = new Object[columnTypes.size()];
        for (int i = 0; i < cells.length; i++) {
            switch (columnTypes.get(i)) {
                case STRING:
                    cells[i] = "";
                    break;
                case INTEGER:
                    cells[i] = 0L;
                    break;
                case LINK_LIST:
                    cells[i] = new ArrayList<Long>();
                    break;
                default:
                    break;
            }
        }
        rows.add(cells);
        return rows.size() - 1;
    }

    public Row getRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    public boolean isDeleted(long rowIndex) {
        return rows.get((int) rowIndex) == null;
    }

    public void removeRow(long rowIndex) {
        rows.set((int) rowIndex, null);
    }

    public void clear() {
        for (int i = 0; i < rows.size(); i++) {
            rows.set(i, null);
        }
    }

    /**
     * The indices of the rows that are not deleted, in order.
     */
    public List<Long> getRowIndices() {
        List<Long> result = new ArrayList<Long>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null) result.add((long) i);
        }
        return result;
    }

    /**
     * A deep copy of the rows, which restoreRows puts back when a transaction is cancelled.
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> copyRows() {
        List<Object[]> copy = new ArrayList<Object[]>();
        for (Object[] cells : rows) {
            Object[] cellsCopy = cells == null ? null : cells.clone();
            if (cellsCopy != null) {
                for (int i = 0; i < cellsCopy.length; i++) {
                    if (cellsCopy[i] instanceof List) cellsCopy[i] = new ArrayList<Long>((List<Long>) cellsCopy[i]);
                }
            }
            copy.add(cellsCopy);
        }
        return copy;
    }

    public void restoreRows(List<Object[]> copy) {
        rows = copy;
    }

    Object[] getCells(long rowIndex) {
        Object[] cells = rows.get((int) rowIndex);
        if (cells == null) {
            throw new IllegalStateException("The object of row " + rowIndex + " in " + name + " has been deleted");
        }
        return cells;
    }
}

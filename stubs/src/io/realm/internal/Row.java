/*
 * Stand-in for the Realm database (io.realm), which has no build that runs on the JVM: an in-memory
 * store with the members that the app and its generated proxies call. See README.md.
 */
package io.realm.internal;

import java.util.List;

/**
 * One row of a table, read and written by column index.
 */
public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return !table.isDeleted(index);
    }

    public String getString(long columnIndex) {
        return (String) table.getCells(index)[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        table.getCells(index)[(int) columnIndex] = value;
    }

    public long getLong(long columnIndex) {
        return (Long) table.getCells(index)[(int) columnIndex];
    }

    public void setLong(long columnIndex, long value) {
        table.getCells(index)[(int) columnIndex] = value;
    }

    public long getLink(long columnIndex) {
        return (Long) table.getCells(index)[(int) columnIndex];
    }

    /**
     * A link to a deleted object reads as no link.
     */
    public boolean isNullLink(long columnIndex) {
        Long target = (Long) table.getCells(index)[(int) columnIndex];
        return target == null || table.getLinkTarget(columnIndex).isDeleted(target);
    }

    public void setLink(long columnIndex, long targetRowIndex) {
        table.getCells(index)[(int) columnIndex] = targetRowIndex;
    }

    public void nullifyLink(long columnIndex) {
        table.getCells(index)[(int) columnIndex] = null;
    }

    @SuppressWarnings("unchecked")
    public LinkView getLinkList(long columnIndex) {
        return new LinkView(table.getLinkTarget(columnIndex), (List<Long>) table.getCells(index)[(int) columnIndex]);
    }
}

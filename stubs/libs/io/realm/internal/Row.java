// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm.internal;

/** Position of a new object in its table, handed to the mediator when a proxy is created. */
public final class Row {
    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }
}

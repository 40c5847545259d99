// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm.internal;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Column indexes of one table, by field name. */
public final class ColumnInfo {
    private final Table table;
    private final Map<String, Long> indexes = new LinkedHashMap<>();

    public ColumnInfo(Table table) {
        this.table = table;
        long i = 0;
        for (Field f : table.getColumns()) {
            indexes.put(f.getName(), i++);
        }
    }

    public Table getTable() {
        return table;
    }

    /** Index of the column, or -1 when the table has no such field. */
    public long getColumnIndex(String fieldName) {
        Long i = indexes.get(fieldName);
        return i == null ? -1 : i;
    }

    public Map<String, Long> getIndicesMap() {
        return Collections.unmodifiableMap(indexes);
    }
}

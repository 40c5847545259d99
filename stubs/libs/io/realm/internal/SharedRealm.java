// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm.internal;

import io.realm.RealmModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The one in-memory store shared by all Realm instances: its tables, by name. */
public final class SharedRealm {
    private final Map<String, Table> tables = new LinkedHashMap<>();

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The table with this name, or null. */
    public synchronized Table getTable(String name) {
        return tables.get(name);
    }

    public synchronized Table createTable(String name, Class<? extends RealmModel> modelClass,
                                          List<Field> columns, Field primaryKey) {
        if (tables.containsKey(name)) {
            throw new IllegalStateException("Table already exists: " + name);
        }
        Table table = new Table(name, modelClass, columns, primaryKey);
        tables.put(name, table);
        return table;
    }

    public synchronized List<Table> getTables() {
        return new ArrayList<>(tables.values());
    }
}

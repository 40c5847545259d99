// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm.internal;

import io.realm.RealmModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one model class. Each row is the canonical proxy instance of a stored object, so a
 * row's columns are the model's stored Java fields.
 */
public final class Table {
    private final String name;
    private final Class<? extends RealmModel> modelClass;
    private final List<Field> columns;
    private final Field primaryKey;
    private final List<RealmModel> rows = new ArrayList<>();

    public Table(String name, Class<? extends RealmModel> modelClass, List<Field> columns, Field primaryKey) {
        this.name = name;
        this.modelClass = modelClass;
        this.columns = columns;
        this.primaryKey = primaryKey;
    }

    public String getName() {
        return name;
    }

    public Class<? extends RealmModel> getModelClass() {
        return modelClass;
    }

    /** Stored fields, in declaration order. */
    public List<Field> getColumns() {
        return columns;
    }

    /** The @PrimaryKey field, or null. */
    public Field getPrimaryKey() {
        return primaryKey;
    }

    /** The live row list. Only the store changes it, under its lock. */
    public List<RealmModel> rows() {
        return rows;
    }

    public long size() {
        return rows.size();
    }
}

// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Name, stored fields and primary key of one model class. */
public class RealmObjectSchema {
    private final String className;
    private final Set<String> fieldNames;
    private final String primaryKey;

    RealmObjectSchema(String className, List<String> fieldNames, String primaryKey) {
        this.className = className;
        this.fieldNames = Collections.unmodifiableSet(new LinkedHashSet<>(fieldNames));
        this.primaryKey = primaryKey;
    }

    public String getClassName() {
        return className;
    }

    public Set<String> getFieldNames() {
        return fieldNames;
    }

    public boolean hasField(String fieldName) {
        return fieldNames.contains(fieldName);
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public String getPrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " does not have a primary key.");
        }
        return primaryKey;
    }
}

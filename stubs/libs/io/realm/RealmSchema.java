// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The classes of the store, filled from the mediator's model classes. */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    synchronized RealmObjectSchema put(RealmObjectSchema objectSchema) {
        classes.put(objectSchema.getClassName(), objectSchema);
        return objectSchema;
    }

    /** The schema of the class with this simple name, or null. */
    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public synchronized boolean contains(String className) {
        return classes.containsKey(className);
    }

    public synchronized Set<RealmObjectSchema> getAll() {
        return new LinkedHashSet<>(classes.values());
    }
}

// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The reflective helper behind the proxies' static methods: which fields are stored, and copying
 * objects into the store (copyOrUpdate, insert) and out of it (createDetachedCopy).
 * Stored fields are the model's non-static, non-transient fields without @Ignore.
 */
final class ProxyHelper {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private ProxyHelper() {
    }

    // ---- reflection -------------------------------------------------------------------------

    /** The model class of a stored (proxy) or plain object. */
    @SuppressWarnings("unchecked")
    static Class<? extends RealmModel> modelClass(Object object) {
        Class<?> c = object.getClass();
        return (Class<? extends RealmModel>) (object instanceof RealmObjectProxy ? c.getSuperclass() : c);
    }

    static List<Field> storedFields(Class<?> modelClass) {
        return FIELDS.computeIfAbsent(modelClass, c -> {
            List<Field> out = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || f.getName().contains("$") || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    out.add(f);
                }
            }
            return Collections.unmodifiableList(out);
        });
    }

    /** The stored field with this name, or null. */
    static Field field(Class<?> modelClass, String name) {
        for (Field f : storedFields(modelClass)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    static Field primaryKeyField(Class<?> modelClass) {
        for (Field f : storedFields(modelClass)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static boolean isLink(Field f) {
        return RealmModel.class.isAssignableFrom(f.getType());
    }

    static boolean isList(Field f) {
        return RealmList.class.isAssignableFrom(f.getType());
    }

    /** The model class a link or list field points to; null for a plain value field. */
    static Class<?> target(Field f) {
        if (isLink(f)) {
            return f.getType();
        }
        if (isList(f)) {
            Type t = f.getGenericType();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class) {
                return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            }
            return RealmModel.class;
        }
        return null;
    }

    static Object get(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Values are stored by value: dates and byte arrays are copied. */
    static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    // ---- schema and tables (proxy statics) ----------------------------------------------------

    static String tableName(Class<?> modelClass) {
        return "class_" + modelClass.getSimpleName();
    }

    static List<String> fieldNames(Class<?> modelClass) {
        List<String> names = new ArrayList<>();
        for (Field f : storedFields(modelClass)) {
            names.add(f.getName());
        }
        return Collections.unmodifiableList(names);
    }

    static Table initTable(SharedRealm sharedRealm, Class<? extends RealmModel> modelClass) {
        Table table = sharedRealm.getTable(tableName(modelClass));
        return table != null ? table : sharedRealm.createTable(tableName(modelClass), modelClass,
                storedFields(modelClass), primaryKeyField(modelClass));
    }

    static RealmObjectSchema createRealmObjectSchema(RealmSchema schema, Class<?> modelClass) {
        Field pk = primaryKeyField(modelClass);
        return schema.put(new RealmObjectSchema(modelClass.getSimpleName(), fieldNames(modelClass),
                pk == null ? null : pk.getName()));
    }

    static ColumnInfo validateTable(SharedRealm sharedRealm, Class<?> modelClass) {
        Table table = sharedRealm.getTable(tableName(modelClass));
        // A missing table or any difference in the stored field list gives IllegalStateException
        // here, whereas Realm's generated validateTable reports these cases with
        // RealmMigrationNeededException.
        if (table == null || !table.getColumns().equals(storedFields(modelClass))) {
            throw new IllegalStateException("The table of " + modelClass.getSimpleName() + " is missing or differs from the class.");
        }
        return new ColumnInfo(table);
    }

    static UnsupportedOperationException jsonUnsupported() {
        // JSON input is never parsed in this stub, so every proxy JSON factory fails with this
        // exception, while Realm creates objects from JSON objects and streams.
        return new UnsupportedOperationException("Creating objects from JSON is not supported by the in-memory Realm stand-in.");
    }

    // ---- copying in -------------------------------------------------------------------------

    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        return copyIn(realm, object, update, cache);
    }

    static long insert(Realm realm, RealmModel object, boolean update) {
        return RealmStore.rowIndex(copyIn(realm, object, update, new IdentityHashMap<>()));
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, boolean update) {
        Map<RealmModel, RealmObjectProxy> cache = new IdentityHashMap<>();
        while (objects.hasNext()) {
            copyIn(realm, objects.next(), update, cache);
        }
    }

    /**
     * Returns the stored object for this one: itself when already stored; else the row with the
     * same primary key (overwritten when update is true, IllegalArgumentException when false), or
     * a new row. Links and lists are copied the same way; cache maps each copied object to its row.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E copyIn(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (RealmStore.isManaged(object)) {
            return object;
        }
        RealmObjectProxy done = cache.get(object);
        if (done != null) {
            return (E) done;
        }
        Table table = RealmStore.table(modelClass(object));
        RealmModel row = null;
        Field pk = table.getPrimaryKey();
        if (pk != null) {
            Object key = get(pk, object);
            row = RealmStore.findByPrimaryKey(table, key);
            // A duplicate primary key without update gives a plain IllegalArgumentException in
            // this stub, where Realm throws RealmPrimaryKeyConstraintException.
            if (row != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key
                        + " (" + table.getModelClass().getSimpleName() + ")");
            }
        }
        if (row == null) {
            row = RealmStore.newRow(realm, table);
        }
        cache.put(object, (RealmObjectProxy) row);
        for (Field f : table.getColumns()) {
            Object value = get(f, object);
            if (isList(f)) {
                set(f, row, copyListIn(realm, (RealmList<?>) value, (RealmList<?>) get(f, row), update, cache));
            } else if (value instanceof RealmModel) {
                set(f, row, copyIn(realm, (RealmModel) value, update, cache));
            } else {
                set(f, row, copyValue(value));
            }
        }
        RealmStore.touch(table.getModelClass());
        return (E) row;
    }

    /** Fills target (or a new list) with the stored forms of the source's elements. */
    @SuppressWarnings("unchecked")
    static RealmList<RealmModel> copyListIn(Realm realm, RealmList<?> source, RealmList<?> target, boolean update,
                                            Map<RealmModel, RealmObjectProxy> cache) {
        RealmList<RealmModel> list = target != null ? (RealmList<RealmModel>) target : new RealmList<>();
        List<RealmModel> items = new ArrayList<>();
        if (source != null) {
            for (Object element : source.items) {
                items.add(copyIn(realm, (RealmModel) element, update, cache));
            }
        }
        RealmStore.setItems(list, items);
        return list;
    }

    // ---- copying out ------------------------------------------------------------------------

    /**
     * A plain (non-proxy) instance of the model class with copies of the stored fields; links and
     * lists are copied down to maxDepth, deeper ones are null. Objects reached twice are copied once.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E createDetachedCopy(E object, int depth, int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (object == null || depth > maxDepth) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(object);
        if (cached != null && cached.minDepth <= depth) {
            return (E) cached.object;
        }
        Class<? extends RealmModel> modelClass = modelClass(object);
        E copy = (E) newPlainInstance(modelClass);
        if (cached == null) {
            cache.put(object, new RealmObjectProxy.CacheData<>(depth, copy));
        } else {
            cached.minDepth = depth;
            cached.object = copy;
        }
        for (Field f : storedFields(modelClass)) {
            Object value = get(f, object);
            if (isList(f)) {
                RealmList<RealmModel> list = null;
                if (depth < maxDepth) {
                    list = new RealmList<>();
                    if (value != null) {
                        for (Object element : ((RealmList<?>) value).items) {
                            list.add(createDetachedCopy((RealmModel) element, depth + 1, maxDepth, cache));
                        }
                    }
                }
                value = list;
            } else if (value instanceof RealmModel) {
                value = createDetachedCopy((RealmModel) value, depth + 1, maxDepth, cache);
            } else {
                value = copyValue(value);
            }
            set(f, copy, value);
        }
        return copy;
    }

    private static Object newPlainInstance(Class<?> modelClass) {
        try {
            Constructor<?> c = modelClass.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create an instance of " + modelClass.getName(), e);
        }
    }
}

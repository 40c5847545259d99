// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

/**
 * The in-memory store behind every Realm instance: one table per model class (filled through the
 * app's DefaultRealmModuleMediator), the global write lock, the snapshot that lets a transaction
 * roll back and tells which classes a commit changed, and the change listeners.
 */
final class RealmStore {
    /** Guards the row lists and the set of stored objects. */
    private static final Object LOCK = new Object();
    /** Held from beginTransaction to commit or cancel: one writer at a time. */
    private static final ReentrantLock WRITE = new ReentrantLock();
    private static final SharedRealm SHARED = new SharedRealm();
    private static final RealmSchema SCHEMA = new RealmSchema();
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    private static final Map<Class<?>, ColumnInfo> COLUMNS = new HashMap<>();
    private static final Set<Object> MANAGED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, Set<Class<?>>> REACHABLE = new ConcurrentHashMap<>();
    private static volatile RealmProxyMediator mediator;
    /** Bumped on every change; live results re-evaluate when it moved. */
    private static volatile long version;
    /** State of the open write transaction, owned by the thread holding WRITE. */
    private static Map<Table, Snapshot> snapshot;
    private static Set<Class<?>> touched;

    private RealmStore() {
    }

    // ---- schema -----------------------------------------------------------------------------

    static RealmProxyMediator mediator() {
        RealmProxyMediator m = mediator;
        if (m == null) {
            synchronized (RealmStore.class) {
                if (mediator == null) {
                    mediator = loadMediator();
                }
                m = mediator;
            }
        }
        return m;
    }

    /**
     * The mediator is always DefaultRealmModuleMediator, loaded once for the whole process, and
     * all Realm instances share its tables; in Realm the modules set on each RealmConfiguration
     * choose the mediator and schema for that file.
     */
    private static RealmProxyMediator loadMediator() {
        RealmProxyMediator m;
        try {
            Constructor<?> c = Class.forName("io.realm.DefaultRealmModuleMediator").getDeclaredConstructor();
            c.setAccessible(true);
            m = (RealmProxyMediator) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load io.realm.DefaultRealmModuleMediator", e);
        }
        for (Class<? extends RealmModel> modelClass : m.getModelClasses()) {
            m.createRealmObjectSchema(modelClass, SCHEMA);
            TABLES.put(modelClass, m.createTable(modelClass, SHARED));
            COLUMNS.put(modelClass, m.validateTable(modelClass, SHARED, false));
        }
        return m;
    }

    static Table table(Class<?> modelClass) {
        mediator();
        Table table = TABLES.get(modelClass);
        if (table == null) {
            throw new IllegalArgumentException(modelClass + " is not part of the schema for this Realm.");
        }
        return table;
    }

    /** The model classes reachable from this one through links and lists, itself included. */
    static Set<Class<?>> reachable(Class<?> modelClass) {
        return REACHABLE.computeIfAbsent(modelClass, c -> {
            Set<Class<?>> out = new HashSet<>(Collections.singleton(c));
            Deque<Class<?>> todo = new ArrayDeque<>(out);
            while (!todo.isEmpty()) {
                for (Field f : ProxyHelper.storedFields(todo.pop())) {
                    Class<?> target = ProxyHelper.target(f);
                    if (target != null && out.add(target)) {
                        todo.add(target);
                    }
                }
            }
            return Collections.unmodifiableSet(out);
        });
    }

    // ---- rows -------------------------------------------------------------------------------

    static long version() {
        return version;
    }

    static boolean isManaged(Object object) {
        synchronized (LOCK) {
            return MANAGED.contains(object);
        }
    }

    static RealmModel newRow(Realm realm, Table table) {
        Class<? extends RealmModel> modelClass = table.getModelClass();
        RealmModel row = mediator().newInstance(modelClass, realm, new Row(table, table.size()),
                COLUMNS.get(modelClass), false, Collections.<String>emptyList());
        synchronized (LOCK) {
            table.rows().add(row);
            MANAGED.add(row);
            version++;
        }
        return row;
    }

    static long rowIndex(RealmModel row) {
        List<RealmModel> rows = table(ProxyHelper.modelClass(row)).rows();
        synchronized (LOCK) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    return i;
                }
            }
        }
        return -1;
    }

    static RealmModel findByPrimaryKey(Table table, Object key) {
        synchronized (LOCK) {
            for (RealmModel row : table.rows()) {
                if (Objects.equals(ProxyHelper.get(table.getPrimaryKey(), row), key)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Replaces a stored list's content under the store lock, so concurrent queries see it whole. */
    static <E extends RealmModel> void setItems(RealmList<E> list, Collection<? extends E> items) {
        synchronized (LOCK) {
            list.setItems(items);
        }
    }

    /** Records a write through the API, so the commit notifies even when no value changed. */
    static void touch(Class<?> modelClass) {
        if (touched != null && WRITE.isHeldByCurrentThread()) {
            touched.add(modelClass);
        }
        synchronized (LOCK) {
            version++;
        }
    }

    /** Rows of the class matching where, sorted by order, keeping the first row per distinct value. */
    @SuppressWarnings("unchecked")
    static <E> List<E> query(Class<?> modelClass, Predicate<Object> where, Comparator<Object> order, Field distinct) {
        Table table = table(modelClass);
        List<E> out = new ArrayList<>();
        synchronized (LOCK) {
            for (RealmModel row : table.rows()) {
                if (where == null || where.test(row)) {
                    out.add((E) row);
                }
            }
        }
        if (order != null) {
            out.sort(order);
        }
        if (distinct != null) {
            Set<Object> seen = new HashSet<>();
            out.removeIf(row -> !seen.add(ProxyHelper.get(distinct, row)));
        }
        return out;
    }

    /** Removes the rows; links to them become null and lists drop them. */
    static void deleteRows(Collection<?> rows) {
        synchronized (LOCK) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Object row : rows) {
                if (MANAGED.contains(row)) {
                    gone.add(row);
                }
            }
            if (gone.isEmpty()) {
                return;
            }
            MANAGED.removeAll(gone);
            for (Table table : TABLES.values()) {
                table.rows().removeIf(gone::contains);
            }
            for (Table table : TABLES.values()) {
                for (Field f : table.getColumns()) {
                    if (ProxyHelper.target(f) == null) {
                        continue;
                    }
                    for (RealmModel row : table.rows()) {
                        Object value = ProxyHelper.get(f, row);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).items.removeIf(gone::contains);
                        } else if (value != null && gone.contains(value)) {
                            ProxyHelper.set(f, row, null);
                        }
                    }
                }
            }
            version++;
        }
    }

    static void delete(Class<?> modelClass) {
        synchronized (LOCK) {
            deleteRows(new ArrayList<>(table(modelClass).rows()));
        }
    }

    static void deleteAll() {
        synchronized (LOCK) {
            for (Table table : TABLES.values()) {
                table.rows().clear();
            }
            MANAGED.clear();
            version++;
        }
    }

    // ---- transactions -----------------------------------------------------------------------

    static void begin(BaseRealm realm) {
        if (WRITE.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mediator();
        WRITE.lock();
        try {
            synchronized (LOCK) {
                snapshot = new HashMap<>();
                for (Table table : TABLES.values()) {
                    snapshot.put(table, new Snapshot(table));
                }
            }
            touched = new HashSet<>();
            realm.inTransaction = true;
        } catch (RuntimeException | Error e) {
            snapshot = null;
            WRITE.unlock();
            throw e;
        }
    }

    /**
     * Copies in the unmanaged objects that setters linked to stored rows, ends the transaction, and
     * notifies the listeners of every class whose rows or values changed or that the API wrote to.
     */
    static void commit(Realm realm) {
        List<RealmModel> dirty = new ArrayList<>();
        Set<Class<?>> changed = new HashSet<>();
        synchronized (LOCK) {
            for (Table table : TABLES.values()) {
                Snapshot before = snapshot.get(table);
                List<RealmModel> rows = table.rows();
                boolean classChanged = rows.size() != before.rows.length;
                for (int i = 0; i < rows.size(); i++) {
                    RealmModel row = rows.get(i);
                    classChanged |= i < before.rows.length && before.rows[i] != row;
                    Object[] values = before.values.get(row);
                    if (values == null || !Snapshot.same(values, Snapshot.capture(table, row))) {
                        dirty.add(row);
                        classChanged = true;
                    }
                }
                if (classChanged) {
                    changed.add(table.getModelClass());
                }
            }
        }
        Map<RealmModel, RealmObjectProxy> cache = new IdentityHashMap<>();
        for (RealmModel row : dirty) {
            adopt(realm, row, cache);
        }
        changed.addAll(touched);
        end(realm);
        notifyListeners(changed);
    }

    static void cancel(BaseRealm realm) {
        synchronized (LOCK) {
            MANAGED.clear();
            for (Map.Entry<Table, Snapshot> entry : snapshot.entrySet()) {
                entry.getValue().restore(entry.getKey());
                MANAGED.addAll(entry.getKey().rows());
            }
        }
        end(realm);
    }

    private static void end(BaseRealm realm) {
        snapshot = null;
        touched = null;
        realm.inTransaction = false;
        synchronized (LOCK) {
            version++;
        }
        WRITE.unlock();
    }

    /** A stored row may hold unmanaged objects set through its setters: store them (by primary key). */
    @SuppressWarnings("unchecked")
    private static void adopt(Realm realm, RealmModel row, Map<RealmModel, RealmObjectProxy> cache) {
        Table table = table(ProxyHelper.modelClass(row));
        Object[] before = snapshot.get(table).values.get(row);
        List<Field> columns = table.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            Field f = columns.get(i);
            Object value = ProxyHelper.get(f, row);
            if (ProxyHelper.isList(f)) {
                // A list set through a setter is copied into the row's own stored list.
                RealmList<RealmModel> own = before != null ? (RealmList<RealmModel>) ((Snapshot.ListState) before[i]).list
                        : value != null ? (RealmList<RealmModel>) value : null;
                ProxyHelper.set(f, row, ProxyHelper.copyListIn(realm, (RealmList<?>) value, own, true, cache));
            } else if (value instanceof RealmModel && !isManaged(value)) {
                ProxyHelper.set(f, row, ProxyHelper.copyIn(realm, (RealmModel) value, true, cache));
            }
        }
    }

    /** Field values of every row of one table when the transaction began. */
    private static final class Snapshot {
        final Object[] rows;
        final Map<Object, Object[]> values = new IdentityHashMap<>();

        Snapshot(Table table) {
            rows = table.rows().toArray();
            for (Object row : rows) {
                values.put(row, capture(table, row));
            }
        }

        static final class ListState {
            final RealmList<?> list;
            final Object[] items;

            ListState(RealmList<?> list) {
                this.list = list;
                this.items = list == null ? null : list.items.toArray();
            }
        }

        static Object[] capture(Table table, Object row) {
            List<Field> columns = table.getColumns();
            Object[] out = new Object[columns.size()];
            for (int i = 0; i < out.length; i++) {
                Object value = ProxyHelper.get(columns.get(i), row);
                out[i] = ProxyHelper.isList(columns.get(i)) ? new ListState((RealmList<?>) value) : ProxyHelper.copyValue(value);
            }
            return out;
        }

        static boolean same(Object[] a, Object[] b) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] instanceof ListState) {
                    ListState x = (ListState) a[i];
                    ListState y = (ListState) b[i];
                    if (x.list != y.list || (x.items != null && !identical(x.items, y.items))) {
                        return false;
                    }
                } else if (a[i] instanceof RealmModel || b[i] instanceof RealmModel ? a[i] != b[i] : !Objects.equals(a[i], b[i])) {
                    return false;
                }
            }
            return true;
        }

        private static boolean identical(Object[] a, Object[] b) {
            if (a.length != b.length) {
                return false;
            }
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        void restore(Table table) {
            table.rows().clear();
            for (Object row : rows) {
                table.rows().add((RealmModel) row);
                Object[] saved = values.get(row);
                for (int i = 0; i < saved.length; i++) {
                    Object value = saved[i];
                    if (value instanceof ListState) {
                        ListState state = (ListState) value;
                        if (state.list != null) {
                            List<Object> items = (List<Object>) state.list.items;
                            items.clear();
                            Collections.addAll(items, state.items);
                        }
                        value = state.list;
                    } else {
                        value = ProxyHelper.copyValue(value);
                    }
                    ProxyHelper.set(table.getColumns().get(i), row, value);
                }
            }
        }
    }

    // ---- change listeners -------------------------------------------------------------------

    /**
     * Runs action after each commit that changed one of the classes reachable from modelClass. It
     * runs on the listener's thread: directly when that is the committing thread or has no Looper,
     * otherwise posted to its Looper.
     */
    static Listener addListener(Realm realm, Class<?> modelClass, Runnable action) {
        Listener listener = new Listener(realm, reachable(modelClass), action);
        LISTENERS.add(listener);
        return listener;
    }

    static void removeListener(Listener listener) {
        listener.removed = true;
        LISTENERS.remove(listener);
    }

    static void removeListeners(Realm realm) {
        for (Listener listener : LISTENERS) {
            if (listener.realm == realm) {
                removeListener(listener);
            }
        }
    }

    private static void notifyListeners(Set<Class<?>> changed) {
        RuntimeException failure = null;
        for (Listener listener : LISTENERS) {
            if (!Collections.disjoint(listener.classes, changed)) {
                try {
                    listener.deliver();
                } catch (RuntimeException e) {
                    if (failure == null) {
                        failure = e;
                    }
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    static final class Listener {
        final Realm realm;
        final Set<Class<?>> classes;
        final Runnable action;
        final Thread thread = Thread.currentThread();
        final Looper looper = Looper.myLooper();
        volatile boolean removed;

        Listener(Realm realm, Set<Class<?>> classes, Runnable action) {
            this.realm = realm;
            this.classes = classes;
            this.action = action;
        }

        void deliver() {
            // On a thread without a Looper the action runs at once on the committing thread, while
            // Realm itself refuses to add change listeners on such a thread and throws
            // IllegalStateException.
            if (looper == null || thread == Thread.currentThread()) {
                run();
            } else {
                new Handler(looper).post(this::run);
            }
        }

        private void run() {
            if (!removed && (realm == null || !realm.isClosed())) {
                action.run();
            }
        }
    }
}

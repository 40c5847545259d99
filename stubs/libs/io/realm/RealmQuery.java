// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on one model class. Each call changes the query and returns it; conditions in a row
 * are ANDed, or() starts an alternative of the current group (AND binds tighter than OR), and an
 * empty group matches everything. A field name may be a link path such as "state.outlets.id": a
 * condition on it holds when it holds for any object reached through the path.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        RealmStore.table(clazz);
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field[] path = path(fieldName, String.class);
        return add(row -> any(row, path, v -> Objects.equals(v, value)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        Field[] path = path(fieldName, String.class);
        return add(row -> any(row, path, v -> !Objects.equals(v, value)));
    }

    /** Inclusive at both ends. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        Field[] path = path(fieldName, Date.class);
        if (from == null || to == null) {
            throw new IllegalArgumentException("Non-null dates required for between().");
        }
        return add(row -> any(row, path, v -> v != null && !((Date) v).before(from) && !((Date) v).after(to)));
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        Field[] path = path(fieldName, Date.class);
        if (value == null) {
            throw new IllegalArgumentException("Non-null date required for greaterThan().");
        }
        return add(row -> any(row, path, v -> v != null && ((Date) v).after(value)));
    }

    /** Case-sensitive substring match. */
    public RealmQuery<E> contains(String fieldName, String value) {
        Field[] path = path(fieldName, String.class);
        return add(row -> any(row, path, v -> v != null && value != null && ((String) v).contains(value)));
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without a matching beginGroup().");
        }
        return add(groups.pop());
    }

    /**
     * Unlike the library, which first checks that the Realm instance is still open and is used on
     * its own thread, this stub runs the query without that check; findFirst below does the same.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, where(), null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field f = path(fieldName, null)[0];
        if (fieldName.contains(".") || ProxyHelper.target(f) != null) {
            throw new IllegalArgumentException("Cannot sort on '" + fieldName + "'.");
        }
        Comparator<Object> order = (a, b) -> compare(ProxyHelper.get(f, a), ProxyHelper.get(f, b));
        return new RealmResults<>(realm, clazz, where(), sortOrder == Sort.DESCENDING ? order.reversed() : order, null);
    }

    /** The first matching object, or null. */
    public E findFirst() {
        List<E> rows = RealmStore.query(clazz, where(), null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    private Predicate<Object> where() {
        if (groups.size() != 1) {
            throw new IllegalStateException("Missing endGroup().");
        }
        return groups.peek().copy();
    }

    /** Resolves a (dotted) field name to the fields along the path; the last must be of valueType. */
    private Field[] path(String fieldName, Class<?> valueType) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> current = clazz;
        for (int i = 0; i < names.length; i++) {
            path[i] = current == null ? null : ProxyHelper.field(current, names[i]);
            if (path[i] == null) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' not found in '" + fieldName
                        + "' on " + clazz.getSimpleName() + ".");
            }
            current = ProxyHelper.target(path[i]);
        }
        Class<?> type = path[names.length - 1].getType();
        if (valueType != null && type != valueType) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is a " + type.getSimpleName()
                    + ", not a " + valueType.getSimpleName() + ".");
        }
        return path;
    }

    private static boolean any(Object row, Field[] path, Predicate<Object> test) {
        List<Object> values = new ArrayList<>();
        collect(row, path, 0, values);
        for (Object value : values) {
            if (test.test(value)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(Object object, Field[] path, int i, List<Object> out) {
        Object value = ProxyHelper.get(path[i], object);
        if (i == path.length - 1) {
            out.add(value);
        } else if (value instanceof RealmList) {
            for (Object element : ((RealmList<?>) value).items.toArray()) {
                collect(element, path, i + 1, out);
            }
        } else if (value != null) {
            collect(value, path, i + 1, out);
        }
    }

    /** Nulls first, then natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    /** Alternatives joined by OR, each a list of conditions joined by AND. */
    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object row) {
            for (List<Predicate<Object>> all : alternatives) {
                if (all.stream().allMatch(condition -> condition.test(row))) {
                    return true;
                }
            }
            return false;
        }

        Group copy() {
            Group group = new Group();
            group.alternatives.clear();
            for (List<Predicate<Object>> all : alternatives) {
                group.alternatives.add(new ArrayList<>(all));
            }
            return group;
        }
    }
}

// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Live query results: the query is evaluated again whenever the store changed since the last
 * access. Re-evaluating never touches modCount, so iterators and subList views stay usable.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<Object> where;
    private final Comparator<Object> order;
    private final Field distinct;
    private List<E> rows = Collections.emptyList();
    private long evaluatedAt = -1;

    RealmResults(Realm realm, Class<E> clazz, Predicate<Object> where, Comparator<Object> order, Field distinct) {
        this.realm = realm;
        this.clazz = clazz;
        this.where = where;
        this.order = order;
        this.distinct = distinct;
    }

    private synchronized List<E> rows() {
        long version = RealmStore.version();
        if (version != evaluatedAt) {
            rows = RealmStore.query(clazz, where, order, distinct);
            evaluatedAt = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** These results keeping only the first object (in their order) for each value of the field. */
    public RealmResults<E> distinct(String fieldName) {
        Field f = ProxyHelper.field(clazz, fieldName);
        if (f == null || ProxyHelper.target(f) != null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be used for distinct on " + clazz.getSimpleName() + ".");
        }
        return new RealmResults<>(realm, clazz, where, order, f);
    }

    /** Deletes every object in the results; false when there were none. Needs a transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> current = new ArrayList<>(rows());
        RealmStore.deleteRows(current);
        return !current.isEmpty();
    }

    /**
     * Emits these results on subscribe and again after each commit that changed a class they read
     * (their class or one reachable through links). Never completes; unsubscribing stops it.
     */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.unsafeCreate(subscriber -> {
            RealmStore.Listener listener = RealmStore.addListener(realm, clazz, () -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(this);
                }
            });
            subscriber.add(Subscriptions.create(() -> RealmStore.removeListener(listener)));
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(this);
            }
        });
    }
}

// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point to the in-memory store. There is one instance per thread, counted: each
 * getDefaultInstance() is matched by a close(). Writes need a transaction; transactions of all
 * threads are serialized, and change listeners are notified after each commit that changed data.
 * Stored objects are live: reading them always gives the current values.
 */
public class Realm extends BaseRealm {
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<>();

    private Realm() {
    }

    /** The calling thread's instance; no configuration is needed. */
    public static Realm getDefaultInstance() {
        RealmStore.mediator();
        Realm realm = INSTANCES.get();
        if (realm == null) {
            realm = new Realm();
            INSTANCES.set(realm);
        }
        realm.refCount++;
        return realm;
    }

    /** The calling thread's open instance, or null; the count is not changed. */
    static Realm currentInstance() {
        return INSTANCES.get();
    }

    /** Closes the instance once every getDefaultInstance() of this thread has been closed. */
    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("A Realm instance can only be closed on the thread that created it.");
        }
        if (closed || --refCount > 0) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        INSTANCES.remove();
        RealmStore.removeListeners(this);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions -----------------------------------------------------------------------

    /** Waits for other threads' transactions; throws if this thread is already in one. */
    public void beginTransaction() {
        checkOpen();
        RealmStore.begin(this);
    }

    public void commitTransaction() {
        checkInTransaction();
        RealmStore.commit(this);
    }

    /** Undoes every change made since beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        RealmStore.cancel(this);
    }

    /** Runs the transaction and commits it; if it throws, the changes are undone and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction at once on this thread and commits it (change listeners are notified
     * then). onSuccess, or onError with the failure, is then posted to this thread's Looper, or run
     * directly when the thread has none. A failure without onError is rethrown from the posted task.
     * Called during a transaction, the whole call is posted to run after it.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        Looper looper = Looper.myLooper();
        if (inTransaction) {
            if (looper == null) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            new Handler(looper).post(() -> executeTransactionAsync(transaction, onSuccess, onError));
            return;
        }
        Runnable callback;
        try {
            executeTransaction(transaction);
            callback = onSuccess == null ? null : onSuccess::onSuccess;
        } catch (RuntimeException | Error e) {
            callback = onError != null ? () -> onError.onError(e) : () -> {
                throw new IllegalStateException("Async transaction failed", e);
            };
        }
        if (callback != null && looper != null) {
            new Handler(looper).post(callback);
        } else if (callback != null) {
            callback.run();
        }
    }

    // ---- writes (inside a transaction) --------------------------------------------------------

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        RealmStore.delete(clazz);
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkInTransaction();
        RealmStore.deleteAll();
    }

    /** Stores copies of the objects (new rows; a primary key already stored throws IllegalArgumentException). */
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copy(objects, false);
    }

    /** Stores a copy of the object, overwriting the stored object with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        checkHasPrimaryKey(checkNotNull(object));
        return RealmStore.mediator().copyOrUpdate(this, object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copy(objects, true);
    }

    /** Like copyToRealmOrUpdate, without returning the stored objects; classes without a primary key are inserted. */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        RealmStore.mediator().insertOrUpdate(this, objects);
    }

    private <E extends RealmModel> List<E> copy(Iterable<E> objects, boolean update) {
        checkInTransaction();
        Map<RealmModel, RealmObjectProxy> cache = new IdentityHashMap<>();
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            if (update) {
                checkHasPrimaryKey(checkNotNull(object));
            }
            out.add(RealmStore.mediator().copyOrUpdate(this, checkNotNull(object), update, cache));
        }
        return out;
    }

    // ---- detached copies --------------------------------------------------------------------

    /** A deep copy of a stored object, as an instance of the plain model class, unaffected by later changes. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return RealmStore.mediator().createDetachedCopy(checkManaged(realmObject), Integer.MAX_VALUE, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new IdentityHashMap<>();
        List<E> out = new ArrayList<>();
        for (E object : realmObjects) {
            out.add(RealmStore.mediator().createDetachedCopy(checkManaged(object), Integer.MAX_VALUE, cache));
        }
        return out;
    }

    private static <E> E checkNotNull(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return object;
    }

    private static void checkHasPrimaryKey(RealmModel object) {
        Class<?> modelClass = ProxyHelper.modelClass(object);
        if (RealmStore.table(modelClass).getPrimaryKey() == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + modelClass);
        }
    }

    private static <E> E checkManaged(E object) {
        if (object == null || !RealmStore.isManaged(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return object;
    }

    /** Work done inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}

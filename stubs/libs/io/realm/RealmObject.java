// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/** Base class of every model. Declares no fields, so models serialize as their own fields only. */
public abstract class RealmObject implements RealmModel {

    /**
     * For a stored object: emits it on subscribe and again after each commit that changed its
     * class (or one reachable through its links). Never completes; unsubscribing stops it.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Observable<E> asObservable() {
        if (!RealmStore.isManaged(this)) {
            throw new IllegalArgumentException("Cannot create Observables from unmanaged RealmObjects");
        }
        E self = (E) this;
        Realm realm = Realm.currentInstance();
        return Observable.unsafeCreate(subscriber -> {
            RealmStore.Listener listener = RealmStore.addListener(realm, ProxyHelper.modelClass(self), () -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(self);
                }
            });
            subscriber.add(Subscriptions.create(() -> RealmStore.removeListener(listener)));
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(self);
            }
        });
    }
}

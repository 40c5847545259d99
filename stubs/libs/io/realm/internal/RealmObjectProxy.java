// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Implemented by every io.realm.&lt;Model&gt;RealmProxy class. Stored objects are instances of these
 * proxies; their data lives in the model's own fields.
 */
public interface RealmObjectProxy {

    /** Called by the transformed models' constructors. The stand-in keeps no per-object context. */
    default void realm$injectObjectContext() {
    }

    /** One entry of the cache used while making detached copies. */
    final class CacheData<E extends RealmModel> {
        public int minDepth;
        public E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}

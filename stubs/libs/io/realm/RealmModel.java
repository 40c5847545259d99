// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

/** Marker for every stored model class. */
public interface RealmModel {
}

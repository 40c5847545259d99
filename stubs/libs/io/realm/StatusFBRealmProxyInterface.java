// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

/** Accessors of StatusFB's stored fields, as the model overrides them. */
public interface StatusFBRealmProxyInterface {
    boolean realmGet$email();
    void realmSet$email(boolean email);
    boolean realmGet$push();
    void realmSet$push(boolean push);
}

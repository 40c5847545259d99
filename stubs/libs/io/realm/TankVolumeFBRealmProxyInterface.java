// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

/** Accessors of TankVolumeFB's stored fields, as the model overrides them. */
public interface TankVolumeFBRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$unit();
    void realmSet$unit(String unit);
    double realmGet$value();
    void realmSet$value(double value);
}

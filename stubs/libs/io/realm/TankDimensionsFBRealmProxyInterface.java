// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

/** Accessors of TankDimensionsFB's stored fields, as the model overrides them. */
public interface TankDimensionsFBRealmProxyInterface {
    double realmGet$height();
    void realmSet$height(double height);
    int realmGet$id();
    void realmSet$id(int id);
    double realmGet$length();
    void realmSet$length(double length);
    String realmGet$unit();
    void realmSet$unit(String unit);
    double realmGet$width();
    void realmSet$width(double width);
}

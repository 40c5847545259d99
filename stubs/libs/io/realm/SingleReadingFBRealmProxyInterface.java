// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import java.util.Date;

/** Accessors of SingleReadingFB's stored fields, as the model overrides them. */
public interface SingleReadingFBRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    boolean realmGet$monitorReading();
    void realmSet$monitorReading(boolean monitorReading);
    String realmGet$period();
    void realmSet$period(String period);
    String realmGet$readingType();
    void realmSet$readingType(String readingType);
    Date realmGet$timestamp();
    void realmSet$timestamp(Date timestamp);
    double realmGet$value();
    void realmSet$value(double value);
}

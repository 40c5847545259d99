// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import com.melvatro.fishbit.commons.models.TankDimensionsFB;
import com.melvatro.fishbit.commons.models.TankVolumeFB;

/** Accessors of TanksFB's stored fields, as the model overrides them. */
public interface TanksFBRealmProxyInterface {
    TankDimensionsFB realmGet$dimensions();
    void realmSet$dimensions(TankDimensionsFB dimensions);
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$timeZone();
    void realmSet$timeZone(String timeZone);
    TankVolumeFB realmGet$volume();
    void realmSet$volume(TankVolumeFB volume);
    String realmGet$waterType();
    void realmSet$waterType(String waterType);
}

// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import com.melvatro.fishbit.commons.models.MetaFB;
import com.melvatro.fishbit.commons.models.PreferencesFB;

/** Accessors of UserFB's stored fields, as the model overrides them. */
public interface UserFBRealmProxyInterface {
    String realmGet$currentSignInAt();
    void realmSet$currentSignInAt(String currentSignInAt);
    String realmGet$currentSignInIp();
    void realmSet$currentSignInIp(String currentSignInIp);
    String realmGet$email();
    void realmSet$email(String email);
    boolean realmGet$emailConfirmed();
    void realmSet$emailConfirmed(boolean emailConfirmed);
    String realmGet$id();
    void realmSet$id(String id);
    RealmList realmGet$installations();
    void realmSet$installations(RealmList installations);
    String realmGet$lastSignInAt();
    void realmSet$lastSignInAt(String lastSignInAt);
    String realmGet$lastSignInIp();
    void realmSet$lastSignInIp(String lastSignInIp);
    MetaFB realmGet$meta();
    void realmSet$meta(MetaFB meta);
    PreferencesFB realmGet$preferences();
    void realmSet$preferences(PreferencesFB preferences);
}

// Stand-in for Realm (io.realm), written for this build: in-memory, only the members the app calls.
package io.realm;

import com.melvatro.fishbit.commons.models.SchedulePresetFB;

/** Accessors of SharedAutomationFB's stored fields, as the model overrides them. */
public interface SharedAutomationFBRealmProxyInterface {
    String realmGet$automationId();
    void realmSet$automationId(String automationId);
    int realmGet$count();
    void realmSet$count(int count);
    String realmGet$id();
    void realmSet$id(String id);
    Boolean realmGet$isPublic();
    void realmSet$isPublic(Boolean isPublic);
    String realmGet$name();
    void realmSet$name(String name);
    SchedulePresetFB realmGet$schedule();
    void realmSet$schedule(SchedulePresetFB schedule);
    String realmGet$shortenedId();
    void realmSet$shortenedId(String shortenedId);
}

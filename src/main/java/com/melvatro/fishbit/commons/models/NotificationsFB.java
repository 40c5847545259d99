/*
 * Realm-persisted notification settings with a string for all, a linked NotificationStatesFB for
 * hardware, and per-tank settings.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class NotificationsFB extends RealmObject {
    private String all;
    private NotificationStatesFB hardware;
    /**
     * Realm skips this field, so tanks exists only on the in-memory object and is absent when the
     * object is read back from Realm.
     */
    @Ignore
    private TankNotificationsFB tanks;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public NotificationStatesFB getHardware() {
        return hardware;
    }

    public void setHardware(NotificationStatesFB hardware) {
        this.hardware = hardware;
    }

    public TankNotificationsFB getTanks() {
        return tanks;
    }

    public void setTanks(TankNotificationsFB tanks) {
        this.tanks = tanks;
    }
}

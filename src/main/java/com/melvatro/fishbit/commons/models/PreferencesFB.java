/*
 * Realm-persisted user preferences holding a units map and linked notification settings. Realm
 * ignores the units map, so it exists only in memory, while notifications is stored as a related
 * object. Two inner holder classes carry preferences: Response pairs them with a ParticleUserFB,
 * and Wrapped holds them alone. wrap builds a Wrapped around this instance.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.HashMap;

public class PreferencesFB extends RealmObject {
    /**
     * Realm does not persist this map, so units set here are gone when the object is reloaded from
     * Realm.
     */
    @Ignore
    private HashMap <String, String> units;
    private NotificationsFB notifications;

    public HashMap<String, String> getUnits() {
        return units;
    }

    public void setUnits(HashMap<String, String> units) {
        this.units = units;
    }

    public NotificationsFB getNotifications() {
        return notifications;
    }

    public void setNotifications(NotificationsFB notifications) {
        this.notifications = notifications;
    }

    /**
     * The returned Wrapped refers to this same object, so edits made through it change these
     * preferences.
     */
    public Wrapped wrap() {
        return new Wrapped(this);
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing PreferencesFB and keeps
     * a reference to it in addition to its preferences field.
     */
    public class Response {
        private PreferencesFB preferences;
        private ParticleUserFB particleUser;

        public PreferencesFB getPreferences() {
            return preferences;
        }

        public void setPreferences(PreferencesFB preferences) {
            this.preferences = preferences;
        }

        public ParticleUserFB getParticleUser() {
            return particleUser;
        }

        public void setParticleUser(ParticleUserFB particleUser) {
            this.particleUser = particleUser;
        }
    }

    public class Wrapped {
        private PreferencesFB preferences;

        public Wrapped(PreferencesFB preferencesFB) {
            this.preferences = preferencesFB;
        }

        public PreferencesFB getPreferences() {
            return preferences;
        }

        public void setPreferences(PreferencesFB preferences) {
            this.preferences = preferences;
        }
    }
}

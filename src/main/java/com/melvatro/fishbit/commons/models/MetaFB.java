/*
 * Realm-persisted record that pairs a ParticleUserFB with a whitelabel string. The user is stored
 * as a linked Realm object, and the string is kept as a plain field.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class MetaFB extends RealmObject {
    private ParticleUserFB particleUser;
    private String whitelabel;

    public ParticleUserFB getParticleUser() {
        return particleUser;
    }

    public void setParticleUser(ParticleUserFB particleUser) {
        this.particleUser = particleUser;
    }

    public String getWhitelabel() {
        return whitelabel;
    }

    public void setWhitelabel(String whitelabel) {
        this.whitelabel = whitelabel;
    }
}

/*
 * Holds a pair of on/off flags, push and email, as a Realm object. Both default to false, and the
 * getters and setters route through realmGet$/realmSet$ so a Realm proxy can back them.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;
import io.realm.StatusFBRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("ALL")
public class StatusFB extends RealmObject implements StatusFBRealmProxyInterface {

    private boolean push;
    private boolean email;

    /**
     * Attaches the Realm context when Realm creates this as a proxy; a plain instance skips it.
     */
    public StatusFB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isPush() {
        return realmGet$push();
    }

    public void setPush(boolean push) {
        realmSet$push(push);
    }

    public boolean isEmail() {
        return realmGet$email();
    }

    public void setEmail(boolean email) {
        realmSet$email(email);
    }

    @Override
    public boolean realmGet$email() {
        return email;
    }

    @Override
    public boolean realmGet$push() {
        return push;
    }

    @Override
    public void realmSet$email(boolean email) {
        this.email = email;
    }

    @Override
    public void realmSet$push(boolean push) {
        this.push = push;
    }
}

/*
 * Models one user account as a Realm object. It holds the id, the email and its confirmation flag,
 * the current and last sign-in time and IP address as strings, a RealmList of InstallationFB, and
 * nested PreferencesFB and MetaFB objects. Every public getter and setter delegates to the
 * matching realmGet$ or realmSet$ method. A Realm proxy that overrides those can serve values from
 * the database, while a plain instance uses its fields. UserWrapperFB is a bare holder for one
 * UserFB.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserFBRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

@SuppressWarnings("ALL")
public class UserFB extends RealmObject implements UserFBRealmProxyInterface {

    private String id;
    private String email;
    /**
     * Sign-in times are kept as the raw strings given, with no parsing or time zone handling here.
     */
    private String currentSignInAt;
    /**
     * IP addresses are likewise kept as unvalidated strings.
     */
    private String currentSignInIp;
    private String lastSignInAt;
    private String lastSignInIp;
    /**
     * Primitive, so false until set.
     */
    private boolean emailConfirmed;
    /**
     * Null on a plain new instance until setInstallations runs, so callers must check before
     * iterating.
     */
    private RealmList<InstallationFB> installations;
    private PreferencesFB preferences;
    private MetaFB meta;

    /**
     * Attaches the Realm context only when Realm creates this as a proxy.
     */
    public UserFB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public boolean isEmailConfirmed() {
        return realmGet$emailConfirmed();
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        realmSet$emailConfirmed(emailConfirmed);
    }

    public String getCurrentSignInAt() {
        return realmGet$currentSignInAt();
    }

    public void setCurrentSignInAt(String currentSignInAt) {
        realmSet$currentSignInAt(currentSignInAt);
    }

    public String getCurrentSignInIp() {
        return realmGet$currentSignInIp();
    }

    public void setCurrentSignInIp(String currentSignInIp) {
        realmSet$currentSignInIp(currentSignInIp);
    }

    /**
     * MetaFB and PreferencesFB are written with full package paths; they name the same classes as
     * the short names used elsewhere in this class.
     */
    public com.melvatro.fishbit.commons.models.MetaFB getMeta() {
        return realmGet$meta();
    }

    public void setMeta(com.melvatro.fishbit.commons.models.MetaFB meta) {
        realmSet$meta(meta);
    }

    public String getLastSignInAt() {
        return realmGet$lastSignInAt();
    }

    public void setLastSignInAt(String lastSignInAt) {
        realmSet$lastSignInAt(lastSignInAt);
    }

    public String getLastSignInIp() {
        return realmGet$lastSignInIp();
    }

    public void setLastSignInIp(String lastSignInIp) {
        realmSet$lastSignInIp(lastSignInIp);
    }

    public com.melvatro.fishbit.commons.models.PreferencesFB getPreferences() {
        return realmGet$preferences();
    }

    public void setPreferences(com.melvatro.fishbit.commons.models.PreferencesFB preferences) {
        realmSet$preferences(preferences);
    }

    /**
     * On a plain instance, returns the stored list object itself typed as List, so changes made
     * through it alter this user's list.
     */
    public List<com.melvatro.fishbit.commons.models.InstallationFB> getInstallations() {
        return realmGet$installations();
    }

    /**
     * Takes a RealmList specifically, though the getter hands it back as a plain List.
     */
    public void setInstallations(RealmList<InstallationFB> installations) {
        realmSet$installations(installations);
    }

    @Override
    public String realmGet$currentSignInAt() {
        return currentSignInAt;
    }

    @Override
    public String realmGet$currentSignInIp() {
        return currentSignInIp;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public boolean realmGet$emailConfirmed() {
        return emailConfirmed;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$installations() {
        return installations;
    }

    @Override
    public String realmGet$lastSignInAt() {
        return lastSignInAt;
    }

    @Override
    public String realmGet$lastSignInIp() {
        return lastSignInIp;
    }

    @Override
    public MetaFB realmGet$meta() {
        return meta;
    }

    @Override
    public PreferencesFB realmGet$preferences() {
        return preferences;
    }

    @Override
    public void realmSet$currentSignInAt(String currentSignInAt) {
        this.currentSignInAt = currentSignInAt;
    }

    @Override
    public void realmSet$currentSignInIp(String currentSignInIp) {
        this.currentSignInIp = currentSignInIp;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$emailConfirmed(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$installations(RealmList installations) {
        this.installations = installations;
    }

    @Override
    public void realmSet$lastSignInAt(String lastSignInAt) {
        this.lastSignInAt = lastSignInAt;
    }

    @Override
    public void realmSet$lastSignInIp(String lastSignInIp) {
        this.lastSignInIp = lastSignInIp;
    }

    @Override
    public void realmSet$meta(MetaFB meta) {
        this.meta = meta;
    }

    @Override
    public void realmSet$preferences(PreferencesFB preferences) {
        this.preferences = preferences;
    }

    /**
     * Has no constructor or accessor; its one field is package-private, so only code in this
     * package or reflection-based tools such as JSON mappers can set it.
     */
    public static class UserWrapperFB {
        UserFB user;
    }
}

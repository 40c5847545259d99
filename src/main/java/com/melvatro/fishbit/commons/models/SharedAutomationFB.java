/*
 * Holds one shared automation record as a Realm-persisted object that Gson also maps to and from
 * JSON, using the snake_case keys that @SerializedName gives four of its fields. Each public
 * getter and setter goes through the matching realmGet$ or realmSet$ method rather than the field.
 * That way a Realm proxy subclass that overrides those methods serves values from the database,
 * while a plain instance just reads and writes its fields. wrap() nests the object under a
 * shared_automation key so it serializes as a one-key JSON object.
 */
package com.melvatro.fishbit.commons.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SharedAutomationFBRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("ALL")
public class SharedAutomationFB extends RealmObject implements SharedAutomationFBRealmProxyInterface {

    private String id;
    private String name;
    @SerializedName("automation_id")
    private String automationId;
    @SerializedName("shortened_id")
    private String shortenedId;
    private SchedulePresetFB schedule;
    @SerializedName("automations_count")
    private int count;
    @SerializedName("is_public")
    private Boolean isPublic;

    /**
     * When Realm creates this as a proxy, realm$injectObjectContext attaches it to its Realm
     * before any accessor runs; on a plain new instance the check fails and nothing happens.
     */
    public SharedAutomationFB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Boolean isPublic() {
        return realmGet$isPublic();
    }

    public int getCount() {
        return realmGet$count();
    }

    public SchedulePresetFB getSchedule() {
        return realmGet$schedule();
    }

    public String getAutomationId() {
        return realmGet$automationId();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getShortenedId() {
        return realmGet$shortenedId();
    }

    /**
     * Only automationId, name and the public flag have public setters; id, shortenedId, schedule
     * and count are filled through the realmSet$ methods or by Gson writing the fields directly.
     */
    public void setAutomationId(String id) {
        realmSet$automationId(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPublic(Boolean isPublic) {
        realmSet$isPublic(isPublic);
    }

    /**
     * Holds a reference to the automation, not a copy, so later changes to it show up when the
     * wrapper is serialized.
     */
    public static class WrappedShareAutomationFB {
        @SerializedName("shared_automation")
        protected SharedAutomationFB automation;

        public WrappedShareAutomationFB(SharedAutomationFB automationFB) {
            this.automation = automationFB;
        }
    }

    public WrappedShareAutomationFB wrap() {
        return new WrappedShareAutomationFB(this);
    }

    /**
     * The realmGet$/realmSet$ pairs below implement the proxy interface with plain field access.
     */
    @Override
    public String realmGet$automationId() {
        return automationId;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$isPublic() {
        return isPublic;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public SchedulePresetFB realmGet$schedule() {
        return schedule;
    }

    @Override
    public String realmGet$shortenedId() {
        return shortenedId;
    }

    @Override
    public void realmSet$automationId(String automationId) {
        this.automationId = automationId;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$schedule(SchedulePresetFB schedule) {
        this.schedule = schedule;
    }

    @Override
    public void realmSet$shortenedId(String shortenedId) {
        this.shortenedId = shortenedId;
    }

}

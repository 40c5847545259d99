/*
 * Holds the runtime state of one piece of equipment and is persisted in Realm: offline and
 * scheduled flags (JSON keys is_offline and is_scheduled), firmware, outlets, automations,
 * connections and a manual override. EquipmentFB reads the connections from here to find power and
 * channel links. The two lookup methods scan their lists linearly and return the first match or
 * null.
 */
package com.melvatro.fishbit.commons.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class EquipmentStateFB extends RealmObject {

    @SerializedName("is_offline")
    private boolean offline;

    private FirmwareFB firmware;

    private RealmList<OutletFB> outlets;

    private RealmList<AutomationFB> automations;

    private RealmList<EquipConnectionFB> connections;

    private ManualOverrideFB manualOverride;

    @SerializedName("is_scheduled")
    private boolean scheduled;


    //Constructor
    public EquipmentStateFB() {}

    //Public Methods
    public AutomationFB getSchedule() {
        // Matches the type "schedule" case-sensitively, unlike the case-insensitive
        // connection-type checks in EquipmentFB. A null automations list, or a null type on an
        // automation scanned before a match, throws NullPointerException.
        for (AutomationFB automation : automations) {
            if (automation.getType().equals("schedule")) {
                return automation;
            }
        }
        return null;
    }

    //Getters and Setters
    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    public FirmwareFB getFirmware() { return firmware; }

    public void setFirmware(FirmwareFB firmware) { this.firmware = firmware; }

    public RealmList<OutletFB> getOutlets() {
        return outlets;
    }

    public RealmList<AutomationFB> getAutomations() {return automations; }

    public void setAutomations(RealmList<AutomationFB> automationFBS) { this.automations = automationFBS; }

    public ManualOverrideFB getManualOverride() { return manualOverride; }

    public void setManualOverride(ManualOverrideFB override) { this.manualOverride = override; }

    public void setOutlets(RealmList<OutletFB> outlets) {
        this.outlets = outlets;
    }

    public RealmList<EquipConnectionFB> getConnections() { return connections; }

    public void setConnections(RealmList<EquipConnectionFB> connections) { this.connections = connections; }

    /**
     * Returns the first outlet with an equal id, or null. A null outlets list, or an outlet with a
     * null id reached before a match, throws NullPointerException.
     */
    public OutletFB getOutletWithID(String id) {
        for (OutletFB outlet : getOutlets()) {
            if (outlet.getId().equals(id)) return outlet;
        }
        return null;
    }


}

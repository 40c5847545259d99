/*
 * Realm-persisted step of an automation: the equipment it targets, a type string and its
 * parameters; AutomationFB keeps these in a list and finds one by id.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class AutomationActionFB extends RealmObject {

    /**
     * Values for type are plain strings; nothing in this class checks type against these
     * constants.
     */
    public static final String TYPE_POWERCYCLE = "powercycle";
    public static final String TYPE_TOGGLE = "toggle";

    private String id;

    private String equipmentId;

    private String type;

    /**
     * Carries the on/off state, sun times or per-connection settings the action uses.
     */
    private AutomationParametersFB parameters;

    public static final String TYPE_GEOLOCATION = "geolocation";
    public static final String TYPE_SUNCYCLE = "suncycle";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AutomationParametersFB getParameters() {
        return parameters;
    }

    public void setParameters(AutomationParametersFB parameters) {
        this.parameters = parameters;
    }

}

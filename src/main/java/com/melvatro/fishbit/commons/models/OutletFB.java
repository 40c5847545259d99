/*
 * Realm-persisted outlet with an id, a number, its current mode and value, and the equipment
 * linked to it. The number, mode and value are all strings, so any numeric use needs parsing by
 * the caller. The equipment is a related Realm object.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class OutletFB extends RealmObject {
    private String id;
    private String number;
    private String currentMode;
    private String currentValue;
    private EquipmentFB equipment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public EquipmentFB getEquipment() {
        return equipment;
    }

    public void setEquipment(EquipmentFB equipment) {
        this.equipment = equipment;
    }
}

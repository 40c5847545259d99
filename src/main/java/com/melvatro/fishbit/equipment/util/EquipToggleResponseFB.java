package com.melvatro.fishbit.equipment.util;

/**
 * A device's answer to a switch, built from a push payload (equipment_id, current_value, status).
 */
public class EquipToggleResponseFB {

    private final String status;
    private final String equipmentId;
    private final String currentValue;

    public EquipToggleResponseFB(String status, String equipmentId, String currentValue) {
        this.status = status;
        this.equipmentId = equipmentId;
        this.currentValue = currentValue;
    }

    public String getStatus() {
        return status;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getCurrentValue() {
        return currentValue;
    }
}

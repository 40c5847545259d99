/*
 * Holds one connection of a piece of equipment, either a color channel or a power link, with its
 * mode, current and default values, mode options, and the outlet ids it is wired to. Realm
 * persists it, and the outlet ids are stored as RealmString entries. The nested Types, Modes and
 * Power classes group the string constants for the connection type, mode and power value. The
 * outlet-id helpers create the list lazily before changing it. Wrapped pairs a connection with a
 * manual override, and toString renders the object as JSON with the Gson instance from
 * RetrofitBuilder.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.utils.RealmString;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import io.realm.RealmList;
import io.realm.RealmObject;

public class EquipConnectionFB extends RealmObject {

    /**
     * EquipmentFB compares these against getType() ignoring case, so "Power" and "POWER" also
     * count as a power connection.
     */
    public static class Types {
        public static final String CHANNEL = "channel";
        public static final String POWER = "power";
    }

    public static class Modes {
        public static final String SWITCH = "switch";
        public static final String FIVE_PWM = "5Vpwm";
        public static final String TEN_PWM = "10Vpwm";
        public static final String TEN_ANALOG = "10Vanalog";
    }

    public static class Power {
        public static final String ON = "ON";
        public static final String OFF = "OFF";
    }

    private String id;

    private String type;

    private String name;

    private String currentMode;

    private String currentValue;

    private String defaultValue;

    private ModeOptionsFB modeOptions;

    /**
     * Stays null until a setter, addOutletId or changeOutletId assigns it, so getOutletIds() can
     * return null.
     */
    private RealmList<RealmString> outletIds;

    public EquipConnectionFB() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ModeOptionsFB getModeOptions() {
        return modeOptions;
    }

    public void setModeOptionsFB(ModeOptionsFB modeOptions) {
        this.modeOptions = modeOptions;
    }

    public RealmList<RealmString> getOutletIds() {
        return outletIds;
    }

    public void setOutletIds(RealmList<RealmString> outletIds) {
        this.outletIds = outletIds;
    }

    /**
     * Creates the list on first use and appends without a duplicate check, so adding the same id
     * twice gives two entries.
     */
    public void addOutletId(String outletID) {
        if (this.outletIds == null)
            this.outletIds = new RealmList<>();
        this.outletIds.add(new RealmString(outletID));
    }

    /**
     * On a null list there is nothing to replace: a new list is created and only the new id is
     * added. Otherwise List.remove drops the first element equal to a fresh RealmString of the old
     * id. That works only if RealmString equality compares the string value. Either way the new id
     * goes at the end, not into the old id's position.
     */
    public void changeOutletId(String oldOutletID, String newOutletID) {
        if (this.outletIds == null)
            this.outletIds = new RealmList<>();
        else {
            RealmString oldString = new RealmString(oldOutletID);
            this.outletIds.remove(oldString);
        }
        this.outletIds.add(new RealmString(newOutletID));
    }

    /**
     * Envelope for a connection, a manual override, or both. Each field is null unless the chosen
     * constructor or a setter fills it.
     */
    public static class Wrapped {
        EquipConnectionFB connection;
        ManualOverrideFB manualOverride;

        public Wrapped() {}
        public Wrapped(EquipConnectionFB connection) {
            this.connection = connection;
        }
        public Wrapped(ManualOverrideFB override) {
            this.manualOverride = override;
        }
        public Wrapped(EquipConnectionFB connection, ManualOverrideFB override) {
            this.connection = connection;
            this.manualOverride = override;
        }

        /**
         * Reads through connection, so it throws NullPointerException on a Wrapped built from an
         * override alone or with the no-arg constructor.
         */
        public String getId() {
            return this.connection.getId();
        }

        public void setConnection(EquipConnectionFB connection) {
            this.connection = connection;
        }

        public void setManualOverride(ManualOverrideFB override) {
            this.manualOverride = override;
        }

        public ManualOverrideFB getManualOverride() { return this.manualOverride; }
    }

    public Wrapped wrap() {
        return new Wrapped(this);
    }

    @Override
    public String toString() {
        return RetrofitBuilder.buildGson().toJson(this);
    }
}

/*
 * Realm-persisted automation keyed by id, with a name, an active flag and lists of triggers and
 * actions. JSON "to_share" fills the sharing details, and isShared only tests whether they are
 * present. The icon is derived lazily from the type string and is transient, so Gson neither
 * writes nor reads it.
 */
package com.melvatro.fishbit.commons.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AutomationFB extends RealmObject {

    /**
     * Matches the name of the primary key field.
     */
    public static final String ID = "id";

    /**
     * Lower-case type values; upper-cased, they match the AutomationTypeIcon constant names.
     */
    public static class Type {
        public static final String SCHEDULE = "schedule";
        public static final String TRIGGER = "trigger";
    }

    @PrimaryKey
    private String id;

    private String name;

    private boolean active;

    private RealmList<AutomationTriggerFB> triggers;

    private RealmList<AutomationActionFB> actions;

    private String type;

    @SerializedName("to_share")
    private SharedAutomationFB sharedAutomationFB;

    private transient AutomationTypeIcon icon;

    public AutomationFB() {
        icon = null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public RealmList<AutomationTriggerFB> getTriggers() {
        return triggers;
    }

    public void setTriggers(RealmList<AutomationTriggerFB> triggers) {
        this.triggers = triggers;
    }

    public RealmList<AutomationActionFB> getActions() {
        return actions;
    }

    public void setActions(RealmList<AutomationActionFB> actions) {
        this.actions = actions;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Non-static inner class, so each wrapper also holds a reference to the AutomationFB that
     * created it.
     */
    public class WrappedScriptFB {
        protected AutomationFB automation;

        public WrappedScriptFB(AutomationFB automation) {
            this.automation = automation;
        }
    }

    /**
     * Resolves once and caches: "schedule" becomes "SCHEDULE", which maps to
     * AutomationTypeIcon.SCHEDULE. A later setType does not refresh the cached icon; setIcon
     * overrides it.
     */
    public AutomationTypeIcon getIcon() {
        if (icon == null) {
            try {
                icon = AutomationTypeIcon.valueOf(getType().toUpperCase());
            } catch (Exception e) {
                // Unknown or missing type falls back to the trigger icon
                icon = AutomationTypeIcon.TRIGGER;
            }
        }
        return icon;
    }

    public void setIcon(AutomationTypeIcon icon) {
        this.icon = icon;
    }

    public SharedAutomationFB getSharedAutomation() {
        return sharedAutomationFB;
    }

    public Boolean isShared() {
        return sharedAutomationFB != null;
    }

    public void setSharedAutomation(SharedAutomationFB sharedAutomationFB) {
        this.sharedAutomationFB = sharedAutomationFB;
    }

    /**
     * Returns the first action whose id equals actionId, or null if there are no actions or no
     * match. An action with a null id throws.
     */
    public AutomationActionFB getActionWithId(String actionId) {

        if (getActions() != null) {
            for (AutomationActionFB action : getActions()) {
                if (action.getId().equals(actionId)) {
                    return action;
                }
            }
        }

        return null;
    }

    public WrappedScriptFB wrap() {
        return new WrappedScriptFB(this);
    }

}

/*
 * Describes what starts an automation: a type string plus a condition map whose keys are the
 * CONDITION_* constants. The map holds Object values, so readers cast them.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import org.apache.commons.collections4.map.HashedMap;

public class AutomationTriggerFB extends RealmObject {

    public static final String TYPE_TIME = "time";
    public static final String TYPE_READING = "reading";
    public static final String TYPE_INTERVAL = "interval";

    /**
     * TYPE_TIME and CONDITION_TIME share the string "time" but name different things: a trigger
     * type and a condition key.
     */
    public static final String CONDITION_DAYS = "days";
    public static final String CONDITION_TIME = "time";

    public static final String CONDITION_READING_TYPE = "reading_type";
    public static final String CONDITION_THRESHOLD = "threshold";
    public static final String CONDITION_THRESHOLD_DIRECTION = "threshold_direction";
    /**
     * Expected values for the threshold_direction condition.
     */
    public static final String DIRECTION_ABOVE = "above";
    public static final String DIRECTION_BELOW = "below";

    // types (interval, time, reading)

    private String id;

    private String type;

    // Not a Realm-supported type, so it is kept out of the Realm schema
    @Ignore
    private HashedMap<String, Object> condition;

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

    public HashedMap<String, Object> getCondition() {
        return condition;
    }

    public void setCondition(HashedMap<String, Object> condition) {
        this.condition = condition;
    }
}

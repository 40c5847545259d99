package com.melvatro.fishbit.automations;

/**
 * The kinds of automation the type screen offers. Travels between the automation screens as the
 * Serializable extra "automation_type".
 */
public enum AutomationTypeFB {
    /** A power cycle: devices switch on and off at set times of the day. */
    TIME_OF_DAY,
    /** A reading threshold: devices switch when a reading goes above or below a level. */
    WATER_LEVELS
}

/*
 * Maps each automation type to its drawable resource. AutomationFB.getIcon picks a constant by
 * upper-casing the type string.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.R;

public enum AutomationTypeIcon {
    SCHEDULE {
        @Override
        public int getIconResID() {
            return R.drawable.ic_automation_schedule;
        }
    },
    TRIGGER {
        @Override
        public int getIconResID() {
            return R.drawable.ic_automation_failsafe;
        }
    };

    public abstract int  getIconResID();
}

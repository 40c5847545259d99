/*
 * Realm-persisted manual override with an end time stored as a string and a cancel flag. The
 * DateTime accessors convert between that string and a UTC Joda DateTime.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ManualOverrideFB extends RealmObject {
    private String until;
    private boolean cancel;

    /**
     * Sets cancel explicitly, so a new override starts uncancelled.
     */
    public ManualOverrideFB() {
        this.cancel = false;
    }

    public String getUntil() {
        return until;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * Any exception during parsing, such as a malformed or unset until, makes this method return
     * null, so callers must check the result.
     */
    public DateTime getUntilAsDateTime() {
        try {
            return DateTime.parse(until).withZone(DateTimeZone.UTC);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shifts the time to UTC before storing it, so 10:00 at +02:00 is saved as 08:00 UTC in ISO
     * form. date must not be null.
     */
    public void setUntilAsDateTime(DateTime date) {
        this.until = date.withZone(DateTimeZone.UTC).toString();
    }
}

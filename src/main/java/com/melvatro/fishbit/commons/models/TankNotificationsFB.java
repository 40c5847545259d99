/*
 * Groups a tank's alert and reminder StatusFB flag pairs as a plain object; both stay null until
 * their setters run.
 */
package com.melvatro.fishbit.commons.models;

public class TankNotificationsFB {

    private StatusFB alerts;
    private StatusFB reminders;

    public StatusFB getAlerts() {
        return alerts;
    }

    public void setAlerts(StatusFB alerts) {
        this.alerts = alerts;
    }

    public StatusFB getReminders() {
        return reminders;
    }

    public void setReminders(StatusFB reminders) {
        this.reminders = reminders;
    }
}

/*
 * Realm-persisted wrapper around one linked StatusFB, used by NotificationsFB for its hardware
 * field.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class NotificationStatesFB extends RealmObject {
    private StatusFB status;

    public StatusFB getStatus() {
        return status;
    }

    public void setStatus(StatusFB status) {
        this.status = status;
    }
}

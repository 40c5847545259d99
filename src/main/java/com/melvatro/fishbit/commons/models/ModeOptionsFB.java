/*
 * Realm-persisted options for a mode, holding a single linked ColorFB.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class ModeOptionsFB extends RealmObject {
    private ColorFB color;

    public ColorFB getColor() {
        return color;
    }

    public void setColor(ColorFB color) {
        this.color = color;
    }
}

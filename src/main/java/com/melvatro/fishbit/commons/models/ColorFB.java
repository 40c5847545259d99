/*
 * Realm-persisted colour entry pairing an index with a hex string. Both fields are object types
 * and may be null.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class ColorFB extends RealmObject {

    private Integer index;

    private String hex;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }
}

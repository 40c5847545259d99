/*
 * Stores a firmware name and version pair in Realm, held by EquipmentStateFB as the equipment's
 * firmware entry.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class FirmwareFB extends RealmObject {

    private String name;

    private String version;

    public FirmwareFB () {}

    //Getters and Setters
    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getVersion() { return version; }

    public void setVersion(String version) { this.version = version; }
}

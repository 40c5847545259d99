/*
 * Realm-persisted named place whose latitude and longitude are kept as strings, so callers must
 * parse them before doing any arithmetic.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;

public class LocationFB extends RealmObject {
    private String lat;
    private String lng;
    private String name;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

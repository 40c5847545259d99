/*
 * Describes one tank as a Realm object: name, id, time zone, water type, and nested TankVolumeFB
 * and TankDimensionsFB objects. Its accessors go through realmGet$/realmSet$ so a Realm proxy can
 * back them. Time zone and water type are plain strings; WaterTypes offers the lowercase spellings
 * fresh and salt through toString. clone() copies the object field by field, and wrap() places the
 * tank inside a Wrapped holder.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmObject;
import io.realm.TanksFBRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("ALL")
public class TanksFB extends RealmObject implements Cloneable, TanksFBRealmProxyInterface {

    private String id;
    private String name;
    /**
     * Kept as text, with no parsing or check here.
     */
    private String timeZone;
    private String waterType;
    private TankVolumeFB volume;
    private TankDimensionsFB dimensions;

    public TanksFB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTimeZone() {
        return realmGet$timeZone();
    }

    public void setTimeZone(String timeZone) {
        realmSet$timeZone(timeZone);
    }

    public String getWaterType() {
        return realmGet$waterType();
    }

    public void setWaterType(String waterType) {
        realmSet$waterType(waterType);
    }

    public TankVolumeFB getVolume() {
        return realmGet$volume();
    }

    public void setVolume(TankVolumeFB volume) {
        realmSet$volume(volume);
    }

    public TankDimensionsFB getDimensions() {
        return realmGet$dimensions();
    }

    public void setDimensions(TankDimensionsFB dimensions) {
        realmSet$dimensions(dimensions);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Only toString is overridden, so name() stays FRESH or SALT; setWaterType accepts any string.
     */
    public enum WaterTypes {
        FRESH {
            @Override
            public String toString() {
                return "fresh";
            }
        },
        SALT {
            @Override
            public String toString() {
                return "salt";
            }
        }
    }

    public Wrapped wrap() {
        return new Wrapped(this);
    }

    /**
     * A non-static inner class, so each instance also keeps a hidden reference to its enclosing
     * TanksFB; wrap() makes both that reference and tank the same object.
     */
    public class Wrapped {
        //wraps a single tank
        private TanksFB tank;

        public Wrapped(TanksFB tank) {
            this.tank = tank;
        }
    }

    /**
     * Object.clone makes a shallow copy: the copy shares the same volume and dimensions instances,
     * so a change made through one tank shows in the other.
     */
    @Override
    public TanksFB clone() throws CloneNotSupportedException {
        return (TanksFB) super.clone();
    }

    @Override
    public TankDimensionsFB realmGet$dimensions() {
        return dimensions;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$timeZone() {
        return timeZone;
    }

    @Override
    public TankVolumeFB realmGet$volume() {
        return volume;
    }

    @Override
    public String realmGet$waterType() {
        return waterType;
    }

    @Override
    public void realmSet$dimensions(TankDimensionsFB dimensions) {
        this.dimensions = dimensions;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$timeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public void realmSet$volume(TankVolumeFB volume) {
        this.volume = volume;
    }

    @Override
    public void realmSet$waterType(String waterType) {
        this.waterType = waterType;
    }

}

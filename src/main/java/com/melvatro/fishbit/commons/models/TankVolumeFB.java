/*
 * Stores a tank volume as a number plus a unit name in a Realm object, with accessors routed
 * through realmGet$/realmSet$ for a Realm proxy. The unit is free text; UnitTypes gives the
 * lowercase spellings.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.utils.Exclude;

import io.realm.RealmObject;
import io.realm.TankVolumeFBRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("ALL")
public class TankVolumeFB extends RealmObject implements TankVolumeFBRealmProxyInterface {

    @Exclude
    private int id;
    private String unit;
    private double value;

    /**
     * Sets the unit from the enum's toString, so LITERS stores liters; a null units throws
     * NullPointerException before the unit is written.
     */
    public TankVolumeFB(UnitTypes units) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // id is set to 0 in both constructors and has no public accessor.
        realmSet$id(0);
        setUnit(units.toString());
    }

    public TankVolumeFB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(0);
    }

    public String getUnit() {
        return realmGet$unit();
    }

    public void setUnit(String unit) {
        realmSet$unit(unit);
    }

    public double getValue() {
        return realmGet$value();
    }

    /**
     * No check on sign or unit; the value is read in whatever unit getUnit returns.
     */
    public void setValue(double value) {
        realmSet$value(value);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$unit() {
        return unit;
    }

    @Override
    public double realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$unit(String unit) {
        this.unit = unit;
    }

    @Override
    public void realmSet$value(double value) {
        this.value = value;
    }

    public enum UnitTypes {
        GALLONS {
            @Override
            public String toString() {
                return "gallons";
            }
        },
        LITERS {
            @Override
            public String toString() {
                return "liters";
            }
        }
    }

}

/*
 * Stores a tank's length, width, height and unit name as a Realm object, with every public
 * accessor routed through realmGet$/realmSet$ so a Realm proxy can back it. The unit is a free
 * string; UnitTypes supplies the two lowercase spellings through toString, so INCHES gives inches.
 * The dimensions default to 0.0 and are not checked for sign or range.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.utils.Exclude;

import io.realm.RealmObject;
import io.realm.TankDimensionsFBRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("ALL")
public class TankDimensionsFB extends RealmObject implements TankDimensionsFBRealmProxyInterface {

    @Exclude
    private int id;
    private String unit;
    private double length;
    private double width;
    private double height;

    public TankDimensionsFB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the proxy check, so on a Realm proxy this write goes through the overridden
        // accessor.
        realmSet$id(0);
    }

    public String getUnit() {
        return realmGet$unit();
    }

    public void setUnit(String unit) {
        realmSet$unit(unit);
    }

    public double getLength() {
        return realmGet$length();
    }

    public void setLength(double length) {
        realmSet$length(length);
    }

    public double getWidth() {
        return realmGet$width();
    }

    public void setWidth(double width) {
        realmSet$width(width);
    }

    public double getHeight() {
        return realmGet$height();
    }

    public void setHeight(double height) {
        realmSet$height(height);
    }

    @Override
    public double realmGet$height() {
        return height;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$length() {
        return length;
    }

    @Override
    public String realmGet$unit() {
        return unit;
    }

    @Override
    public double realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$height(double height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$length(double length) {
        this.length = length;
    }

    @Override
    public void realmSet$unit(String unit) {
        this.unit = unit;
    }

    @Override
    public void realmSet$width(double width) {
        this.width = width;
    }

    /**
     * toString is overridden per constant, so name() still returns the uppercase form while
     * toString() returns the lowercase unit word.
     */
    public enum UnitTypes {
        INCHES {
            @Override
            public String toString() {
                return "inches";
            }
        },
        CENTIMETERS {
            @Override
            public String toString() {
                return "centimeters";
            }
        }
    }

}

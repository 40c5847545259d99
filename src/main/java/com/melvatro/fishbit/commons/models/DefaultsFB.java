/*
 * Holds default reading types keyed by name. CaseInsensitiveMap lower-cases keys, so "Temp" and
 * "temp" find the same entry.
 */
package com.melvatro.fishbit.commons.models;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

public class DefaultsFB {
    private CaseInsensitiveMap<String, ReadingTypeFB> readings;

    public CaseInsensitiveMap<String, ReadingTypeFB> getReadings() {
        return readings;
    }

    public void setReadings(CaseInsensitiveMap<String, ReadingTypeFB> readings) {
        this.readings = readings;
    }
}

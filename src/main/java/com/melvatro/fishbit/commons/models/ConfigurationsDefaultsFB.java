/*
 * Holds configuration defaults: recommended locations, schedule presets and brightness entries
 * keyed by a product string. getBrightness reads the entry for the one key this class names.
 */
package com.melvatro.fishbit.commons.models;

import java.util.List;

import org.apache.commons.collections4.map.HashedMap;

public class ConfigurationsDefaultsFB {

    public static final String RAPIDLED_CORONA_V1 = "rapidled-corona-v1";

    /**
     * Non-static inner class; the brightness value is kept as a string.
     */
    public class Brightness {
        private String brightness;

        public String getBrightness() {
            return brightness;
        }

        public void setBrightness(String brightness) {
            this.brightness = brightness;
        }
    }

    private List<LocationFB> recommendedLocations;

    private HashedMap<String, Brightness> defaults;

    private List<SchedulePresetFB> schedules;

    public List<LocationFB> getRecommendedLocations() {
        return recommendedLocations;
    }

    public void setRecommendedLocations(List<LocationFB> recommendedLocations) {
        this.recommendedLocations = recommendedLocations;
    }

    public HashedMap<String, Brightness> getDefaults() {
        return defaults;
    }

    public void setDefaults(HashedMap<String, Brightness> defaults) {
        this.defaults = defaults;
    }

    /**
     * Returns null when no entry exists for RAPIDLED_CORONA_V1, and throws when the defaults map
     * itself is null.
     */
    public Brightness getBrightness() {
        return getDefaults().get(RAPIDLED_CORONA_V1);
    }

    public List<SchedulePresetFB> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<SchedulePresetFB> schedules) {
        this.schedules = schedules;
    }
}

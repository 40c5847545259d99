/*
 * Holds the DefaultsFB block inside a ConfigurationFB's app content.
 */
package com.melvatro.fishbit.commons.models;

public class AppContentFB {
    private DefaultsFB defaults;

    public DefaultsFB getDefaults() {
        return defaults;
    }

    public void setDefaults(DefaultsFB defaults) {
        this.defaults = defaults;
    }
}

/*
 * Root of the configuration tree: it holds AppContentFB, which holds the DefaultsFB readings.
 */
package com.melvatro.fishbit.commons.models;

public class ConfigurationFB {

    private AppContentFB appContent;

    public AppContentFB getAppContent() {
        return appContent;
    }

    public void setAppContent(AppContentFB appContent) {
        this.appContent = appContent;
    }
}

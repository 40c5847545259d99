// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers.
package io.particle.android.sdk.devicesetup.ui;

import io.particle.android.sdk.devicesetup.model.DeviceCustomization;

/** State of the set-up in progress, shared by its screens. */
public class DeviceSetupState {

    /** The customization given to the last startDeviceSetup. */
    public static DeviceCustomization productInfo;
}

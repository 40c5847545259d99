// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers: how the set-up screens present one kind of device.
package io.particle.android.sdk.devicesetup.model;

/** Resource ids (image, device name, network name prefix) and set-up options for one device kind. */
public class DeviceCustomization {

    private int deviceImageSmall;
    private int deviceName;
    private int networkNamePrefix;
    private boolean particleDevice;
    private boolean skipNaming;
    private boolean reconnectingWifi;

    public void setDeviceImageSmall(int drawableRes) {
        deviceImageSmall = drawableRes;
    }

    public void setDeviceName(int stringRes) {
        deviceName = stringRes;
    }

    /** The string resource id of the device's name. */
    public int getDeviceName() {
        return deviceName;
    }

    public void setNetworkNamePrefix(int stringRes) {
        networkNamePrefix = stringRes;
    }

    public void setParticleDevice(boolean particleDevice) {
        this.particleDevice = particleDevice;
    }

    public void setSkipNaming(boolean skipNaming) {
        this.skipNaming = skipNaming;
    }

    public void setReconnectingWifi(boolean reconnectingWifi) {
        this.reconnectingWifi = reconnectingWifi;
    }
}

/*
 * Records this app installation on an Android device in Realm: user agent, device id and name,
 * creation time and device type. The Context constructor fills the device id and name from
 * DeviceInfoHelperFB and sets the type to "android". It leaves userAgent and createdAt null until
 * their setters are called. wrap() encloses the record in a Wrapped holder.
 */
package com.melvatro.fishbit.commons.models;

import android.content.Context;

import com.melvatro.fishbit.utils.DeviceInfoHelperFB;

import io.realm.RealmObject;

public class InstallationFB extends RealmObject {

    public static final String ANDROID = "android";

    private String userAgent;

    private String deviceId;

    private String deviceName;

    private String createdAt;

    private String deviceType;


    public InstallationFB() {}

    public InstallationFB(Context context) {
        this.deviceId = DeviceInfoHelperFB.getDeviceId(context);
        this.deviceName = DeviceInfoHelperFB.getDeviceName();
        this.deviceType = ANDROID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getUserAgent() { return userAgent; }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Unlike the static Wrapped classes of the other models, this one is an inner class. Each
     * instance therefore needs an enclosing InstallationFB and is normally created through wrap().
     */
    public class Wrapped {
        InstallationFB installation;

        public Wrapped(InstallationFB installation) {
            this.installation = installation;
        }
    }

    public Wrapped wrap() {
        return new Wrapped(this);
    }

}

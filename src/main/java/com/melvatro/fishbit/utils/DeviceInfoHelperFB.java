/*
 * Static helpers reporting the app's version name, a manufacturer-plus-model device name and the
 * Android ID.
 */
package com.melvatro.fishbit.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.melvatro.fishbit.commons.FishBitApplication;

/**
 * Describes this device and the installed app version.
 */
public class DeviceInfoHelperFB {

    public static String getAppVersionName() {
        FishBitApplication app = FishBitApplication.getInstance();
        // With no application instance, or when the package is not found, an empty string is
        // returned instead of an exception.
        if (app == null) {
            return "";
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceName() {
        // Example: manufacturer "M" and model "X" give "M X".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        // Read from the secure settings through the given context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers. The person running the app plays the device: the set-up screens ask for
// the device id and product the device would report.
package io.particle.android.sdk.devicesetup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.particle.android.sdk.devicesetup.model.DeviceCustomization;
import io.particle.android.sdk.devicesetup.ui.DeviceSetupState;
import io.particle.android.sdk.devicesetup.ui.DiscoverDeviceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts set-up and reports its end to the registered receivers. The result is delivered in
 * process, at once, to every receiver registered at that moment (in registration order), each with
 * the context it was registered with.
 */
public class ParticleDeviceSetupLibrary {

    private static final String ACTION_SETUP_COMPLETE = "io.particle.android.sdk.devicesetup.SETUP_COMPLETE";
    private static final String EXTRA_SUCCESSFUL = "successful";
    private static final String EXTRA_DEVICE_ID = "device_id";
    private static final String EXTRA_PRODUCT = "product";

    private static final List<DeviceSetupCompleteReceiver> receivers = new ArrayList<>();
    private static Class<? extends Activity> returnTo;

    /**
     * Opens the first set-up screen over the caller, which stays alive. The customization becomes
     * DeviceSetupState.productInfo.
     */
    public static void startDeviceSetup(Context context, Class<? extends Activity> returnToActivity,
                                        DeviceCustomization customization) {
        DeviceSetupState.productInfo = customization;
        returnTo = returnToActivity;
        context.startActivity(new Intent(context, DiscoverDeviceActivity.class));
    }

    /**
     * Called by the last set-up screen: reports success, then opens the return screen unless it is
     * the dashboard (whose screen is still open under the set-up screens).
     */
    public static void onSetupSucceeded(Context context, String deviceId, String product) {
        dispatch(new Intent(ACTION_SETUP_COMPLETE).putExtra(EXTRA_SUCCESSFUL, true)
                .putExtra(EXTRA_DEVICE_ID, deviceId).putExtra(EXTRA_PRODUCT, product));
        if (returnTo != null && !returnTo.getSimpleName().equals("DashBoardActivity")) {
            context.startActivity(new Intent(context, returnTo));
        }
    }

    /** Called when a set-up screen is cancelled or left with Back. */
    public static void onSetupCancelled() {
        dispatch(new Intent(ACTION_SETUP_COMPLETE).putExtra(EXTRA_SUCCESSFUL, false));
    }

    private static void dispatch(Intent result) {
        for (DeviceSetupCompleteReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onReceive(receiver.context, result);
        }
    }

    public abstract static class DeviceSetupCompleteReceiver extends BroadcastReceiver {

        private Context context;

        public abstract void onSetupSuccess(String deviceId, String product);

        public abstract void onSetupFailure();

        public void register(Context context) {
            this.context = context;
            if (!receivers.contains(this)) {
                receivers.add(this);
            }
        }

        public void unregister(Context context) {
            receivers.remove(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(EXTRA_SUCCESSFUL, false)) {
                onSetupSuccess(intent.getStringExtra(EXTRA_DEVICE_ID), intent.getStringExtra(EXTRA_PRODUCT));
            } else {
                onSetupFailure();
            }
        }
    }
}

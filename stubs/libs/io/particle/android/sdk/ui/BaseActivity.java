// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers.
package io.particle.android.sdk.ui;

import androidx.appcompat.app.AppCompatActivity;

import io.particle.android.sdk.devicesetup.ParticleDeviceSetupLibrary;

/** Base of the set-up screens: Back, like their cancel buttons, ends set-up as a failure. */
public class BaseActivity extends AppCompatActivity {

    /** Set up the device without claiming it for the signed-in account. */
    public static boolean setupOnly;

    @Override
    public void onBackPressed() {
        cancelSetup();
    }

    /** Reports the failure and closes this screen. */
    protected void cancelSetup() {
        ParticleDeviceSetupLibrary.onSetupCancelled();
        finish();
    }
}

// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers and the first commit's bindings of its screens.
package io.particle.android.sdk.devicesetup.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import io.particle.android.sdk.devicesetup.R;
import io.particle.android.sdk.ui.BaseActivity;

/** "Connecting" screen. The stand-in's flow does not pass through it; cancel ends set-up. */
public class ConnectingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particle_setup_connecting);
        ButterKnife.bind(this);
    }

    void onCancelClick() {
        cancelSetup();
    }
}

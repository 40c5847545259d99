// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers and the first commit's bindings of its screens.
package io.particle.android.sdk.devicesetup.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import io.particle.android.sdk.devicesetup.R;
import io.particle.android.sdk.ui.BaseActivity;

/** Wi-Fi network list. The stand-in's flow does not pass through it and there is nothing to scan. */
public class SelectNetworkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particle_setup_select_network);
        ButterKnife.bind(this);
    }

    void onRescanClick() {
    }
}

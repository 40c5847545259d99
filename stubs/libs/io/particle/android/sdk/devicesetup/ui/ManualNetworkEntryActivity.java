// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers and the first commit's bindings of its screens.
package io.particle.android.sdk.devicesetup.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import io.particle.android.sdk.devicesetup.R;
import io.particle.android.sdk.ui.BaseActivity;

/** Typed Wi-Fi network. The stand-in's flow does not pass through it; the password shows when secured. */
public class ManualNetworkEntryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particle_setup_manual_network_entry);
        ButterKnife.bind(this);
    }

    void onSecureCheckedChange(boolean isChecked) {
        findViewById(R.id.particle_setup_network_password).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}

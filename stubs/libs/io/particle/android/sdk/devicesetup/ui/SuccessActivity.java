// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers and the first commit's bindings of its screens.
package io.particle.android.sdk.devicesetup.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import io.particle.android.sdk.devicesetup.ParticleDeviceSetupLibrary;
import io.particle.android.sdk.devicesetup.R;
import io.particle.android.sdk.ui.BaseActivity;

/**
 * Last set-up screen. Done reports success with the device id and product entered on the first
 * screen. The naming views stay hidden: the app always skips naming.
 */
public class SuccessActivity extends BaseActivity {

    EditText deviceNameView;
    TextView deviceNameLabelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particle_setup_success);
        ButterKnife.bind(this);
    }

    void onDoneClick(View view) {
        ParticleDeviceSetupLibrary.onSetupSucceeded(this,
                getIntent().getStringExtra(DiscoverDeviceActivity.EXTRA_DEVICE_ID),
                getIntent().getStringExtra(DiscoverDeviceActivity.EXTRA_PRODUCT));
        finish();
    }

    void onTroubleshootingClick(View view) {
        Toast.makeText(this, R.string.particle_setup_troubleshooting, Toast.LENGTH_LONG).show();
    }
}

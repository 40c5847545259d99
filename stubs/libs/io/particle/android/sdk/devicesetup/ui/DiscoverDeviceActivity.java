// Stand-in for the Particle device set-up library (io.particle.android.sdk), written for this build
// from the app's callers and the first commit's bindings of its screens.
package io.particle.android.sdk.devicesetup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import io.particle.android.sdk.devicesetup.R;
import io.particle.android.sdk.ui.BaseActivity;

/**
 * First set-up screen. The person running the app plays the device: they type the device id and
 * the product id the device would report, then Connect goes on to SuccessActivity.
 */
public class DiscoverDeviceActivity extends BaseActivity {

    static final String EXTRA_DEVICE_ID = "device_id";
    static final String EXTRA_PRODUCT = "product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particle_setup_discover_device);
        ButterKnife.bind(this);
        if (DeviceSetupState.productInfo != null) {
            ((TextView) findViewById(R.id.particle_setup_title)).setText(getString(
                    R.string.particle_setup_discover_title, getString(DeviceSetupState.productInfo.getDeviceName())));
        }
    }

    void onWifiClick() {
        Intent intent = new Intent(this, SuccessActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, ((EditText) findViewById(R.id.particle_setup_device_id)).getText().toString());
        intent.putExtra(EXTRA_PRODUCT, ((EditText) findViewById(R.id.particle_setup_product)).getText().toString());
        startActivity(intent);
        finish();
    }

    void onCancelClick() {
        cancelSetup();
    }

    void onTroubleshootingClick(View view) {
        Toast.makeText(this, R.string.particle_setup_troubleshooting, Toast.LENGTH_LONG).show();
    }
}

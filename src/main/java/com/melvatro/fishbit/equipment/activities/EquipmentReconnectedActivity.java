/*
 * Shows a confirmation screen after equipment reconnects. onCreate fills the message with an HTML
 * fragment describing the expected light colour, chosen from the device setup's product info. The
 * done button jumps to the dashboard and closes this screen.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;

import io.particle.android.sdk.devicesetup.ui.DeviceSetupState;

public class EquipmentReconnectedActivity extends AppCompatActivity {
    @BindView(R.id.message)
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_reconnected_activity);
        ButterKnife.bind(this);

        // Compares the product's device name id against one string resource id. A match selects
        // the solid-green text, anything else the breathing-cyan text.
        boolean lightColorGreen = DeviceSetupState.productInfo.getDeviceName()
                == R.string.particle_reefbreeders_light;

        String lightColor = lightColorGreen ? "solid <b><font color=#00FF00>green</font></b>"
                : "breathing <b><font color=#00FFFF>cyan</font></b>";
        // Html.fromHtml renders the bold and font-colour tags inserted into the format string.
        messageView.setText(Html.fromHtml(
                getString(R.string.equipment_edit_reconnected_message, lightColor)));
    }

    @OnClick(R.id.doneButton)
    protected void doneButtonClicked() {
        // Bring the user directly to their dashboard.
        startActivity(new Intent(this, DashBoardActivity.class));
        // finish removes this screen, so going back from the dashboard does not return here.
        finish();
    }
}

/*
 * Lets the user pick a device type, runs device setup through SparkSetupHelper for the hardware
 * types, and on success opens a naming screen with the device ID, type and product as extras. Each
 * hardware button first unregisters any earlier setup receiver, so only the latest receiver is
 * kept, and onDestroy releases it. Setup failures go to the presenter. Every follow-up screen is
 * started with request code 934, and an OK result from it closes this screen with OK, so the chain
 * of setup screens unwinds.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.equipment.presenters.ChooseEquipmentPresenter;
import com.melvatro.fishbit.utils.SparkSetupHelper;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.particle.android.sdk.devicesetup.ParticleDeviceSetupLibrary;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(ChooseEquipmentPresenter.class)
public class CreateEquipmentChooseTypeActivity
        extends NucleusAppCompatActivity<ChooseEquipmentPresenter>
{
    /**
     * Receiver returned by the latest startSetup call. It is kept so it can be unregistered before
     * a new setup starts and when the activity is destroyed.
     */
    private ParticleDeviceSetupLibrary.DeviceSetupCompleteReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_equipment_choose_type_activity);

        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
    }

    @Override
    protected void onDestroy()
    {
        if ( receiver != null )
            receiver.unregister(this);

        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping the base context with ViewPump lets its interceptors act on the views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.monitorButton)
    public void monitorButtonClicked()
    {
        // Unregistering the previous receiver stops two receivers from reacting to one setup
        // completion after the user taps several buttons.
        if ( receiver != null )
            receiver.unregister(this);

        // The success callback receives a device ID and a product name. This monitor flow ignores
        // productName and sends fixed type and product strings.
        receiver = SparkSetupHelper.startSetup(this, SparkSetupHelper.Types.MONITOR, false, null,
                (deviceId, productName) ->
                {
                    Intent intent = new Intent(this, NameEquipmentActivity.class);
                    intent.putExtra("device_id",
                                    deviceId);
                    intent.putExtra("device_type",
                                    "fishbit_monitor");
                    intent.putExtra("product",
                                    "fishbit-monitor-v1");

                    startActivityForResult(intent,
                                           934);
                },
                error -> getPresenter().notifySetupFailed(error));
    }

    @OnClick(R.id.controllerButton)
    public void controllerButtonClicked()
    {
        if ( receiver != null )
            receiver.unregister(this);

        receiver = SparkSetupHelper.startSetup(this, SparkSetupHelper.Types.CONTROLLER, false,
                                               null,
                (deviceId, productName) ->
                {
                    Intent intent = new Intent(this, NameEquipmentActivity.class);
                    intent.putExtra("device_id", deviceId);
                    intent.putExtra("device_type",
                                    "fishbit_controller");
                    intent.putExtra("product",
                                    "fishbit-controller-v1");

                    startActivityForResult(intent,
                                           934);
                },
                error -> getPresenter().notifySetupFailed(error));
    }

    @OnClick(R.id.coronaButton)
    public void coronaButtonClicked()
    {
        if ( receiver != null )
            receiver.unregister(this);

        // Corona devices skip NameEquipmentActivity and go to the outlet naming screen with the
        // rapidled_flow flag set.
        receiver = SparkSetupHelper.startSetup(this, SparkSetupHelper.Types.CORONA, false, null,
                (deviceId, productName) ->
                {
                    Intent intent = new Intent(this, CreateEquipmentSetNameOutletActivity.class);
                    intent.putExtra("device_id", deviceId);
                    intent.putExtra("product",
                                    "rapidled-corona-v1");
                    intent.putExtra("rapidled_flow", true);
                    startActivityForResult(intent,
                                           934);
                },
                error -> getPresenter().notifySetupFailed(error));
    }

    @OnClick(R.id.reefbreedersButton)
    public void reefbreedersButtonClicked()
    {
        if ( receiver != null )
            receiver.unregister(this);

        receiver = SparkSetupHelper.startSetup(this, SparkSetupHelper.Types.REEFBREEDERS, false,
                                               null,
               (deviceId, productName) ->
               {
                   Intent intent = new Intent(this, CreateEquipmentSetNameOutletActivity.class);
                   intent.putExtra("device_id",
                                   deviceId);
                   // Unlike the other flows, the product here comes from the setup callback rather
                   // than a fixed string.
                   intent.putExtra("product", productName);
                   intent.putExtra("reefbreeders_flow",
                                   true);
                   startActivityForResult(intent,
                                          934);
               },
               error -> getPresenter().notifySetupFailed(error));
    }

    @OnClick(R.id.otherButton)
    public void otherButtonClicked()
    {
        // No device setup runs for this choice, and the naming screen opens with no extras.
        Intent intent = new Intent(this, CreateEquipmentSetNameOutletActivity.class);
        startActivityForResult(intent, 934);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request 934 with RESULT_OK closes this screen. A cancelled child screen leaves the
        // user here to pick again.
        if ( requestCode == 934 )
            if ( resultCode == RESULT_OK )
            {
                setResult(RESULT_OK);
                finish();
            }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

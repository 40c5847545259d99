/*
 * Lets the user choose a controller outlet for a new light, then asks the presenter to save it.
 * The controller and the optional equipment group are read from the intent as ModelCache IDs. The
 * device ID, name and product are plain strings. The controller view reports outlet taps through
 * onOutletClicked, which enables Next. Next shows a progress dialog and calls makeLight, and the
 * presenter answers with onLightSaved or onLightSaveError, both of which dismiss the dialog. A
 * saved light and the group are passed on to the online screen, and an OK result from there closes
 * this screen.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.commons.views.ControllerViewFB;
import com.melvatro.fishbit.equipment.presenters.SelectOutletPresenter;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.LinkedList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(SelectOutletPresenter.class)
public class CreateEquipmentSelectOutletActivity
        extends BaseNucleusActivity<SelectOutletPresenter>
        implements ControllerViewFB.OutletClickedListener
{
    @BindView(R.id.nextButton) Button nextButton;
    @BindView(R.id.rootView) View rootView;
    @BindView(R.id.controllerView) ControllerViewFB controllerView;

    private EquipmentFB controller;
    private String deviceID;
    private String deviceName;
    private String product;
    /**
     * Holds the last non-null outlet tapped. A null tap disables Next but leaves this value
     * unchanged.
     */
    private OutletFB selectedOutlet;

    private List<EquipmentFB> equipmentGroup;

    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_NAME = "device_name";
    public static final String PRODUCT = "product";
    public static final String CONTROLLER = "controller";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_equipment_select_outlet_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);

        readIntent(getIntent());

        controllerView.setUp(controller, this);
    }

    private void readIntent(Intent intent)
    {
        if ( intent == null )
        {
            // A missing intent or missing extras leave nothing to set up, so the screen closes
            // early.
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();

        if ( bundle == null )
        {
            finish();
            return;
        }

        // The controller extra holds a ModelCache key. If the lookup yields null, the screen
        // closes below.
        controller = ModelCache.getEquipmentCache().mustGet(bundle.getString(CONTROLLER));

        String groupID = bundle.getString("group");
        if ( groupID != null )
            equipmentGroup = ModelCache.getEquipmentsCache().mustGet(groupID);

        deviceID = bundle.getString(DEVICE_ID);
        deviceName = bundle.getString(DEVICE_NAME);
        product = bundle.getString(PRODUCT);

        // Falls back to an empty list so the online screen always gets a group to extend.
        if ( equipmentGroup == null )
            equipmentGroup = new LinkedList<>();

        if ( controller == null )
            finish();
    }

    @OnClick(R.id.nextButton)
    protected void nextButtonClicked()
    {
        showProgressDialog();

        // Passes the last selected outlet. Next is enabled only after a non-null outlet tap, so it
        // is normally set.
        getPresenter().makeLight(deviceID, product, deviceName, selectedOutlet);
    }

    @Override
    public void onOutletClicked(OutletFB outlet)
    {
        if ( outlet != null )
        {
            nextButton.setEnabled(true);
            selectedOutlet = outlet;
        }
        else
            nextButton.setEnabled(false);
    }

    /**
     * The presenter calls this once the light is saved. Both the light and the group go through
     * the cache, so the next screen receives keys.
     */
    public void onLightSaved(EquipmentFB light)
    {
        dismissProgressDialog();

        Intent i = new Intent(this, CreateEquipmentOnlineActivity.class);
        i.putExtra(CreateEquipmentOnlineActivity.EQUIPMENT,
                   ModelCache.getEquipmentCache().put(light));
        i.putExtra(CreateEquipmentOnlineActivity.GROUP,
                   ModelCache.getEquipmentsCache().put(equipmentGroup));
        startActivityForResult(i, 934);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // An OK result from the online screen closes this one with OK too, unwinding the setup
        // screens.
        if ( requestCode == 934 )
            if ( resultCode == RESULT_OK )
            {
                setResult(resultCode);
                finish();
            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This is the presenter's failure path. It dismisses the progress dialog, logs the error and
     * shows a toast, leaving the user on this screen to retry.
     */
    public void onLightSaveError(Throwable error)
    {
        dismissProgressDialog();

        Log.e("LightSave", "Error saving the light!", error);
        Toast.makeText(this, R.string.commons_error_setting_up_device, Toast.LENGTH_LONG).show();
    }
}

/*
 * Tells the user that a newly set-up light is online, then either adds another light to a group or
 * continues. The equipment and the group arrive as cache IDs in the intent and are resolved
 * through ModelCache. Continue sends a group of more than one light to the group naming screen and
 * a single light to the test screen. Add starts a new device setup that leads back through the
 * outlet naming screen, carrying the group. Child screens use request code 934, and an OK result
 * closes this screen with OK.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseActivity;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.utils.SparkSetupHelper;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.particle.android.sdk.devicesetup.ParticleDeviceSetupLibrary;
import io.particle.android.sdk.devicesetup.ui.DeviceSetupState;

import java.util.LinkedList;
import java.util.List;

public class CreateEquipmentOnlineActivity
        extends BaseActivity
{
    /**
     * Intent extra keys. Their values are ModelCache IDs, not the objects themselves.
     */
    public static final String EQUIPMENT = "equipment";
    public static final String GROUP = "group";

    @BindView(R.id.nameTextView) TextView tvName;
    @BindView(R.id.groupTextView) TextView tvGroup;

    private EquipmentFB equipment;
    private List<EquipmentFB> group;
    private ParticleDeviceSetupLibrary.DeviceSetupCompleteReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_equipment_online_activity);
        ButterKnife.bind(this);

        ToolbarHelperFB.setUpToolbar(this);

        readIntent(getIntent());

        // With no group extra an empty list is used, so the add and contains calls below never see
        // null.
        if ( group == null )
            group = new LinkedList<>();

        // Without equipment the screen has nothing to show, so it closes instead.
        if ( equipment != null )
        {
            String statusMessage;
            // The status wording comes from the shared DeviceSetupState product info. The
            // reefbreeders light is described as solid green, and anything else as breathing cyan.
            // The == comparison is between int resource IDs.
            if ( DeviceSetupState.productInfo
                     .getDeviceName() == R.string.particle_reefbreeders_light )
                statusMessage = "solid <b><font color=#00FF00>green</font></b>";
            else
                statusMessage = "breathing <b><font color=#00FFFF>cyan</font></b>";

            // Html.fromHtml renders the bold and font-color markup inserted into the formatted
            // string.
            tvName.setText(Html.fromHtml(getString(R.string.equipment_text_equip_is_online,
                                                   equipment.getName(),
                                                   statusMessage)));

            tvGroup.setText(getString(R.string.equipment_text_explanation_group,
                                      getString(DeviceSetupState.productInfo.getDeviceName())));
        }
        else
            finish();
    }

    @Override
    protected void onDestroy()
    {
        if ( receiver != null )
            receiver.unregister(this);

        super.onDestroy();
    }

    private void readIntent(Intent intent)
    {
        if ( intent != null )
        {
            Bundle bundle = intent.getExtras();

            if ( bundle != null )
            {
                String equipmentID = bundle.getString(EQUIPMENT);
                if ( equipmentID != null )
                    equipment = ModelCache.getEquipmentCache().mustGet(equipmentID);

                String groupID = bundle.getString(GROUP);
                if ( groupID != null )
                    group = ModelCache.getEquipmentsCache().mustGet(groupID);
            }
        }
    }

    @OnClick(R.id.addButton)
    protected void onAddClicked()
    {
        // The contains check keeps a light from being added twice when Add or Continue is pressed
        // more than once.
        if ( !group.contains(equipment) )
            group.add(equipment);

        setUpNewLight();
    }

    @OnClick(R.id.continueButton)
    protected void onContinueClicked()
    {
        if ( !group.contains(equipment) )
            group.add(equipment);

        // Example: after two lights have been added the size is 2, so the group naming screen
        // opens. A single light goes to the test screen.
        if ( group.size() > 1 )
            goToNameGroupScreen();
        else
            goToTestLightScreen();
    }

    private void goToTestLightScreen()
    {
        Intent i = new Intent(this,
                              CreateEquipmentSuccessTestActivity.class);
        // put returns the cache key that the next screen uses to fetch the equipment.
        i.putExtra("light",
                   ModelCache.getEquipmentCache().put(equipment));
        startActivityForResult(i, 934);
    }


    private void goToNameGroupScreen()
    {
        Intent i = new Intent(this, NameGroupActivity.class);
        i.putExtra("group", ModelCache.getEquipmentsCache().put(group));
        startActivityForResult(i, 934);
    }

    private void setUpNewLight()
    {
        // Corona is the default setup type. Only the product "reefbreeders-light-v1" selects the
        // reefbreeders setup, and getProduct must be non-null for equals.
        SparkSetupHelper.Types type = SparkSetupHelper.Types.CORONA;
        if ( equipment.getProduct().equals("reefbreeders-light-v1") )
            type = SparkSetupHelper.Types.REEFBREEDERS;

        // The group is stored in the cache again so the outlet screen continues the same list.
        // Setup errors are ignored in this flow.
        receiver = SparkSetupHelper.startSetup(this, type, false, null,
                (deviceId, productName) ->
                {
                    Intent intent = new Intent(this, CreateEquipmentSetNameOutletActivity.class);
                    intent.putExtra("device_id", deviceId);
                    intent.putExtra("product", productName);
                    intent.putExtra("group",
                                    ModelCache.getEquipmentsCache().put(group));
                    intent.putExtra("rapidled_flow", true);
                    startActivityForResult(intent, 934);
                    // This screen finishes with OK right after launching the next screen, so the
                    // result of that launch is not handled here.
                    setResult(RESULT_OK);
                    finish();
                },
                error ->
                {
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if ( requestCode == 934 )
            if ( resultCode == RESULT_OK )
            {
                setResult(resultCode);
                finish();
            }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

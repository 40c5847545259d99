/*
 * Shows one light's colour channels as sliders and lets the user adjust them, add a schedule or
 * edit the equipment. onCreate reads a light id and an optional manual override id from the intent
 * and resolves both through the model cache. It then asks the presenter for the light's channels,
 * and the presenter answers through onChannelsReceived or onError. Slider moves are forwarded to
 * the presenter. The result starts as cancelled and becomes OK only when the user presses done or
 * a launched schedule or edit screen returns OK.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.equipment.adapters.ColorSlidersAdapter;
import com.melvatro.fishbit.equipment.presenters.EditLightNoSchedulePresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(EditLightNoSchedulePresenter.class)
public class EquipmentSummaryWithDimmerActivity
        extends BaseNucleusActivity<EditLightNoSchedulePresenter>
        implements ColorSlidersAdapter.SliderChannelListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.doneButton)
    View btnDone;
    @BindView(R.id.addScheduleButton)
    View btnAddSchedule;
    @BindView(R.id.editEquipmentButton)
    View btnEditEquipment;

    private EquipmentFB light;
    /**
     * True when a manual override id was passed. It switches the screen to a done-only mode,
     * hiding the schedule and edit buttons.
     */
    private boolean hasShedule = false;
    private ActionBar actionBar;
    private ColorSlidersAdapter adapter;

    /**
     * Intent extra key under which the caller passes the manual override's cache id.
     */
    public static final String MANUAL_OVERRIDE = "hasSchedule";
    private ManualOverrideFB manualOverride;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_summary_with_dimmer_activity);

        ButterKnife.bind(this);

        actionBar = ToolbarHelperFB.setUpToolbar(this);


        // Read the light and any manual override from the intent first.
        readIntent(getIntent());

        // Default result, so leaving via back or any finish below reports cancelled unless a later
        // path sets OK.
        setResult(RESULT_CANCELED);

        // If at this point, we don't have a light, leave this screen.
        if (light == null)
        {
            finish();
        } else {
            setUpViews();
        }
    }


    /**
     * The light comes from the "device" extra. A failed cache lookup is printed and finishes the
     * activity, and light stays null, so onCreate also skips setUpViews.
     */
    private void readIntent(Intent intent) {
        if(intent != null){
            try {
                String lightId = intent.getStringExtra("device");
                light = ModelCache.getEquipmentCache().mustGet(lightId);


            }catch (Exception ex){
                System.out.println(ex);
                finish();
            }

            // The override is optional. Without the extra, manualOverride stays null and
            // hasShedule false. With it, the presenter receives the override here, before
            // setUpViews requests the channels.
            String manualOverrideId = intent.getStringExtra(MANUAL_OVERRIDE);
            if(manualOverrideId != null){
                manualOverride = ModelCache.getManualOverrideFBCache().mustGet(manualOverrideId);
            }

            hasShedule = manualOverride != null;
            if(hasShedule) getPresenter().setManualOverride(manualOverride);
        }
    }


    /**
     * The progress dialog shown here stays up until onChannelsReceived, onError or
     * onErrorColorChange dismisses it.
     */
    private void setUpViews() {
        showProgressDialog();

        // Set the device name.
        actionBar.setTitle(light.getName());

        // With an override, only done is visible; without one, add-schedule and edit are visible
        // and done is hidden.
        btnAddSchedule.setVisibility(hasShedule ? View.GONE : View.VISIBLE);
        btnEditEquipment.setVisibility(hasShedule ? View.GONE : View.VISIBLE);
        btnDone.setVisibility(hasShedule ? View.VISIBLE : View.GONE);

        getPresenter().requestChannels(light);
    }


    /**
     * Called back with the light's channels. A new adapter replaces any earlier one, with this
     * activity as the slider listener.
     */
    public void onChannelsReceived(List<EquipConnectionFB> channels)
    {
        adapter = new ColorSlidersAdapter(channels, this);
        recyclerView.setAdapter(adapter);
        dismissProgressDialog();
    }


    public void onError(Throwable throwable)
    {
        // Dismissed first because setUpViews left the progress dialog open.
        dismissProgressDialog();
        Log.e("NoSchedule", "Something went wrong!", throwable);
        ErrorUtilsFB.displayError(getApplication(), throwable);

        // Let's just get out of here as we won't be able to do much.
        finish();
    }



    /**
     * Each slider change goes straight to the presenter with the channel and its new value;
     * nothing is batched here.
     */
    @Override
    public void onSliderChanged(EquipConnectionFB channel, int value)
    {
        getPresenter().onColorValueChanged(channel, value);
    }


    /**
     * Request code 934 is used for both the schedule and edit launches. An OK from either is
     * passed on to this activity's caller and closes this screen; any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //if we back to the edit light activity and things get saved correctly, will dismiss this activity as well.
        switch (requestCode){
            case 934: {
                if (RESULT_OK == resultCode) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }



    @OnClick(R.id.addScheduleButton)
    protected void onAddScheduleClicked(){
        Intent intent = new Intent(this, ScheduleSelectTypeActivity.class);
        // Caches the light and passes the returned key under "equipment" so the next screen can
        // look the light up from the same cache.
        intent.putExtra("equipment", ModelCache.getEquipmentCache().put(light));
        startActivityForResult(intent, 934);
    }


    @OnClick(R.id.editEquipmentButton)
    protected void onEditEquipmentClicked(){
        Intent intent = new Intent(this, EditEquipmentActivity.class);
        intent.putExtra("equipment", ModelCache.getEquipmentCache().put(light));
        startActivityForResult(intent, 934);
    }


    @OnClick(R.id.doneButton)
    protected void onDoneClicked(){
        setResult(RESULT_OK);
        finish();
    }



    /**
     * Only dismisses the dialog and logs; unlike onError, the screen stays open.
     */
    public void onErrorColorChange(Throwable throwable)
    {
        dismissProgressDialog();
        Log.e("EditLight", "Something went wrong while updating the color channels!", throwable);
    }



    @Override
    public Intent getSupportParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    @Override
    public Intent getParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    /**
     * Up navigation returns to the activity that started this one for a result, because
     * getCallingActivity is set only for startActivityForResult. Otherwise it goes to the
     * dashboard. CLEAR_TOP with SINGLE_TOP reuses an existing instance rather than stacking a new
     * one.
     */
    private Intent getParentActivityIntentImpl() {
        Intent i = null;

        if (getCallingActivity() != null)
        {
            i = new Intent().setComponent(getCallingActivity());
        }
        else
        {
            i = new Intent(this, DashBoardActivity.class);
        }

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return i;
    }
}

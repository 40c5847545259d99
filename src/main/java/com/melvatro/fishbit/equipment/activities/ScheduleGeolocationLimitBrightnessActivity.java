/*
 * Last step of a geolocation schedule flow: shows one slider per channel of a light and saves the
 * chosen values with the schedule. Loading happens in two chained presenter requests, first the
 * default brightness and then the light's channels. The defaults must be stored before the
 * channels arrive because they seed the sliders. In edit mode the sliders start from the maximum
 * values saved in the schedule and the next button updates that schedule; otherwise it saves a new
 * one. A successful save finishes with OK so that earlier steps can close too.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.ConfigurationsDefaultsFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.equipment.adapters.ColorSlidersAdapter;
import com.melvatro.fishbit.equipment.presenters.LimitBrightnessPresenter;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Third step of the create schedule geolocation flow.
 */
@RequiresPresenter(LimitBrightnessPresenter.class)
public class ScheduleGeolocationLimitBrightnessActivity extends BaseNucleusActivity<LimitBrightnessPresenter> {

    public static final String LIGHT = "light";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private EquipmentFB light;
    private AutomationFB script;
    private ColorSlidersAdapter adapter;
    /**
     * Comes from the "edit_mode" extra and stays false when that extra is missing.
     */
    private boolean editMode = false;
    /**
     * Set in onBrightnessDefaults before requestChannels is issued, so onChannelsReceived can read
     * it.
     */
    private ConfigurationsDefaultsFB.Brightness defaultBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.schedule_geolocation_limit_brightness_activity);
        ButterKnife.bind(this);
        ActionBar actionBar = ToolbarHelperFB.setUpToolbar(this);
        readIntent(getIntent());

        if(this.light != null && this.light.getName() != null){
            actionBar.setTitle(this.getString(R.string.equipment_title_schedule) + " " + this.light.getName());
        }

        setUpViews();
    }

    private void setUpViews() {

        // The dialog stays open across both requests and is dismissed in onChannelsReceived or
        // onError.
        showProgressDialog();
        //Load the default brightness
        getPresenter().requestDefaultBrightness();
    }

    private void readIntent(Intent intent){

        if(intent != null){

            Bundle data = intent.getExtras();
            if(data != null){

                String lightKey = data.getString(LIGHT);
                light = ModelCache.getEquipmentCache().mustGet(lightKey);

                String scriptKey = data.getString("script");
                script = ModelCache.getAutomationCache().mustGet(scriptKey);

                this.editMode = data.getBoolean("edit_mode", false);
            }
        }
    }

    @OnClick(2131296466)
    protected void nextButtonClicked() {

        // adapter is built only in onChannelsReceived, so clicks before the channels have loaded
        // do nothing.
        if(adapter == null) return;

        showProgressDialog();

        if(editMode) {

            // When updateAutomation returns false, the dialog is closed here and a generic error
            // toast is shown.
            boolean updated = getPresenter().updateAutomation(script, adapter.getConnections());
            if(!updated) {

                //The script could not be updated
                dismissProgressDialog();
                Toast.makeText(this, R.string.commons_error_default, Toast.LENGTH_LONG).show();
            }
        }else{

            getPresenter().saveAutomation(script, adapter.getConnections());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // An OK result for request 934 is passed on and closes this step.
        if(requestCode == 934 && resultCode == RESULT_OK){

            setResult(resultCode);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBrightnessDefaults(ConfigurationsDefaultsFB.Brightness defaults) {

        defaultBrightness = defaults;
        getPresenter().requestChannels(light);
    }

    public void onChannelsReceived(List<EquipConnectionFB> connections) {

        boolean updated = false;

        if(editMode){

            try{

                // Saved values live on the first action's parameters. Any missing link in this
                // chain throws and leaves updated false.
                List<AutomationConnectionFB> autoConnections = script.getActions().get(0).getParameters().getConnections();
                for(AutomationConnectionFB autoConn:autoConnections){

                    for(EquipConnectionFB connection:connections){

                        // Connections are matched by id. A saved value with no matching channel is
                        // ignored, and channels without a saved value keep what the presenter
                        // sent.
                        if(connection.getId().equals(autoConn.getConnectionId())){

                            connection.setCurrentValue(autoConn.getMaxValue());
                            break;
                        }
                    }
                }

                // An empty saved list still reaches this line, so the defaults below are skipped
                // and every channel keeps its received value.
                updated = true;

            }catch(Exception e){

                //Saved values could not be read, the defaults are applied below
            }
        }

        // Each slider move writes its value back into the connection as a string, so the
        // connection objects passed in carry the edited values when next is pressed.
        adapter = new ColorSlidersAdapter(connections, (connection, value) -> connection.setCurrentValue(String.valueOf(value)));
        // Defaults cover both create mode and an edit mode whose saved values could not be read.
        if(!updated)adapter.setAllTo(this.defaultBrightness.getBrightness());
        recyclerView.setAdapter(adapter);
        dismissProgressDialog();
    }

    public void onError(Throwable throwable) {

        this.dismissProgressDialog();

        this.parseErrorResponse("LimitBrightness", throwable);
    }

    /**
     * The saved script is not used; saving only closes the step with OK.
     */
    public void onScriptSaved(AutomationFB script) {

        dismissProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    public void onSaveError(Throwable throwable) {
        dismissProgressDialog();

        this.parseErrorResponse("LimitBrightness", throwable);

        // Shown in addition to whatever parseErrorResponse reports.
        Toast.makeText(this, getString(R.string.commons_error_could_not_save), Toast.LENGTH_LONG).show();
    }
}

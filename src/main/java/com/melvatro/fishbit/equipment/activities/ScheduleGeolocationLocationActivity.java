/*
 * First step of a geolocation schedule flow: lists default locations, lets the user pick one and
 * opens the period step with that choice. The screen fills in two passes: populateWithDefaults
 * requests the locations when none are loaded, then runs again from onDefaultLocations to build
 * the list. A script key in the intent means an existing schedule is being edited, so its saved
 * location is preselected and the chosen place is written back into it. In create mode a new
 * schedule holding one geolocation action is built instead. An OK result from the next step
 * finishes this one with OK.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.LocationFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.equipment.adapters.LocationFBAdapter;
import com.melvatro.fishbit.equipment.presenters.SearchLocationPresenter;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.realm.RealmList;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * First step of the create schedule geolocation flow.
 */
@RequiresPresenter(SearchLocationPresenter.class)
public class ScheduleGeolocationLocationActivity extends BaseNucleusActivity<SearchLocationPresenter> {

    public static final String SCRIPT = "script";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<LocationFB> defaultLocations = null;
    private AutomationFB script;
    private EquipmentFB equipment;
    /**
     * True only when a script key was passed and resolved.
     */
    boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_geolocation_location_activity);
        ButterKnife.bind(this);
        ActionBar actionBar = ToolbarHelperFB.setUpToolbar(this);
        readIntent(getIntent());

        if(this.equipment != null && this.equipment.getName() != null){
            actionBar.setTitle(this.getString(R.string.equipment_title_schedule) + " " + this.equipment.getName());
        }

        populateWithDefaults();
    }

    private void readIntent(Intent intent){

        if(intent != null){

            Bundle data = intent.getExtras();
            if(data != null){

                // Reads the key under the period step's EQUIPMENT name, which is the same extra
                // this screen passes forward.
                String equipmentKey = data.getString(ScheduleGeolocationSelectPeriodActivity.EQUIPMENT);
                if(equipmentKey != null)equipment = ModelCache.getEquipmentCache().mustGet(equipmentKey);

                String scriptKey = data.getString(ScheduleGeolocationLocationActivity.SCRIPT);
                if(scriptKey != null)script = ModelCache.getAutomationCache().mustGet(scriptKey);

                this.editMode = script != null;
            }
        }
    }

    private void populateWithDefaults() {

        // First pass: nothing is loaded yet, so request the list and wait for onDefaultLocations.
        if(defaultLocations == null){

            showProgressDialog();

            getPresenter().requestDefaultLocations();

        }else{

            LocationFB selectedLocation = null;

            try{

                // In create mode script is null and this throws, leaving no location preselected.
                selectedLocation = script.getActions().get(0).getParameters().getLocation();

            }catch(Exception e){

                //No location saved yet, nothing is preselected
            }

            // Picking an item calls goToSunriseScreen with that location.
            LocationFBAdapter adapter = new LocationFBAdapter(defaultLocations, selectedLocation, this::goToSunriseScreen);
            recyclerView.setAdapter(adapter);
        }
    }

    private void goToSunriseScreen(LocationFB place) {

        Intent intent = new Intent(this, ScheduleGeolocationSelectPeriodActivity.class);
        String key = ModelCache.getLocationFBCache().put(place);
        intent.putExtra(ScheduleGeolocationSelectPeriodActivity.PLACE, key);
        intent.putExtra(ScheduleGeolocationSelectPeriodActivity.EQUIPMENT, ModelCache.getEquipmentCache().put(this.equipment));
        // In create mode no script key is sent, so the period step builds its own schedule.
        if(editMode)intent.putExtra(ScheduleGeolocationSelectPeriodActivity.SCRIPT, ModelCache.getAutomationCache().put(script));

        // Runs after the extras are set but before the next screen starts, recording the choice in
        // this screen's script.
        updateSelectedLocation(place);

        startActivityForResult(intent, 934);
    }

    private void updateSelectedLocation(LocationFB place) {

        try{

            // In edit mode the location is set on the existing first action in place. When this
            // path throws, for example because there is no script, the catch builds a new schedule
            // around the place.
            script.getActions().get(0).getParameters().setLocation(place);

        }catch(Exception e){

            AutomationParametersFB parameters = new AutomationParametersFB();
            parameters.setLocation(place);

            AutomationActionFB action = new AutomationActionFB();
            // Needs equipment from the intent, because the action targets that equipment's id.
            action.setEquipmentId(this.equipment.getId());
            action.setType("geolocation");
            action.setParameters(parameters);

            RealmList<AutomationActionFB> actions = new RealmList<AutomationActionFB>();
            actions.add(action);

            AutomationFB script = new AutomationFB();
            script.setType("schedule");
            script.setActions(actions);

            this.script = script;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Closes this step with OK once the later steps report OK for request 934, so the whole
        // flow unwinds.
        if(requestCode == 934 && resultCode == RESULT_OK){

            setResult(resultCode);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDefaultLocations(List<LocationFB> locations){

        dismissProgressDialog();
        defaultLocations = locations;
        populateWithDefaults();
    }


}

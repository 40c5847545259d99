/*
 * Second step of a geolocation schedule flow: picks a high-noon time and whether to follow moon
 * phases for a chosen place, then opens the brightness step. Equipment, place and, when editing,
 * the script arrive as ModelCache keys. A script key switches on edit mode, which preloads the
 * saved time and switch state. The time starts at 17:00 today, changes through a time picker and
 * is stored as "HH:mm" text. Pressing next either updates the existing script in place or builds a
 * new one, then hands it to the brightness step. An OK result from that step finishes this one
 * with OK.
 */
package com.melvatro.fishbit.equipment.activities;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.LocationFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.GeoTimelineViewFB;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.utils.ScheduleUtils;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.realm.RealmList;

import org.joda.time.DateTime;

/**
 * Equipment schedule edit. This activity is the second step of the create schedule geolocation flow.
 */
public class ScheduleGeolocationSelectPeriodActivity extends BaseActivity {

    public static final String EQUIPMENT = "equipment";
    public static final String PLACE = "place";
    public static final String SCRIPT = "script";
    public static final String EDIT_MODE = "edit_mode";

    @BindView(R.id.timeDropdown)
    DropdownFB ddTime;
    @BindView(R.id.timelineView)
    GeoTimelineViewFB timelineView;
    @BindView(R.id.moonPhasesSwitch)
    SwitchFB moonPhasesSwitch;

    /**
     * Only the time of day is used; the date part comes from DateTime.now().
     */
    private DateTime selectedtime = DateTime.now().withTime(17, 0, 0, 0);
    private EquipmentFB equipment;
    private LocationFB place;
    private AutomationFB script;
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_geolocation_select_period_activity);
        ButterKnife.bind(this);
        // Read before the edit-mode block below, which depends on script and editMode.
        readIntent(getIntent());
        ActionBar actionBar = ToolbarHelperFB.setUpToolbar(this);

        if(this.equipment != null && this.equipment.getName() != null){
            actionBar.setTitle(this.getString(R.string.equipment_title_schedule) + " " + this.equipment.getName());
        }

        if(editMode){

            try{
                String sr = script.getActions().get(0).getParameters().getHighNoon();
                boolean moonPhases = script.getActions().get(0).getParameters().isMoonPhases();

                // The switch is set before the time is parsed, so a bad time string keeps the
                // saved switch state but falls back to the default 17:00.
                moonPhasesSwitch.setChecked(moonPhases);
                selectedtime =  dateTimeFrom24hString(sr);

            }catch(Exception e){

                //Incomplete script, the default time is kept
            }
        }

        setTimeView(this.selectedtime);
    }

    /**
     * Splits at the first colon and parses both sides. For "07:30" the separator is 2, the hour
     * part "07" gives 7, and the rest ":30" loses its colon and gives 30, so the result is 07:30
     * today. Input without a colon throws, and the caller catches that.
     */
    private DateTime dateTimeFrom24hString(String timeRepresentation){

        int separator = timeRepresentation.indexOf(":");

        int hours = Integer.parseInt(timeRepresentation.substring(0, separator ).replaceAll(":","").trim());
        int minutes = Integer.parseInt(timeRepresentation.substring(separator, timeRepresentation.length()).replaceAll(":","").trim());

        return DateTime.now().withTime(hours, minutes, 0, 0);
    }

    private void readIntent(Intent intent){

        if(intent != null){

            Bundle data = intent.getExtras();
            if(data != null){

                String equipmentKey = data.getString(EQUIPMENT);
                // equipment and place are looked up whether or not their key is present, unlike
                // script.
                equipment = ModelCache.getEquipmentCache().mustGet(equipmentKey);

                String scriptKey = data.getString(SCRIPT);
                if(scriptKey != null)script = ModelCache.getAutomationCache().mustGet(scriptKey);
                this.editMode = (script != null);

                String placeKey = data.getString(PLACE);
                place = ModelCache.getLocationFBCache().mustGet(placeKey);
            }
        }
    }

    @OnClick(R.id.nextButton)
    public void onNextClicked() {

        // The dialog is dismissed again at the start of goToLimitBrightnessActivity, because both
        // branches below run synchronously.
        showProgressDialog();

        boolean moonPhases = moonPhasesSwitch.isChecked();

        if(editMode){

            this.script = updateScript(moonPhases);

        }else {

            this.script = createScript(moonPhases);
        }
        goToLimitBrightnessActivity();
    }

    /**
     * Reuses the first action's parameters when they exist, overwriting moon phases, time and
     * place. A script with no actions or no parameters is replaced by a fresh one from
     * createScript.
     */
    private AutomationFB updateScript(boolean moonPhases) {

        RealmList<AutomationActionFB> actions = script.getActions();

        if(actions != null && actions.size() > 0){

            AutomationActionFB action = actions.get(0);

            if(action.getParameters() != null){

                AutomationParametersFB parameters = action.getParameters();

                parameters.setMoonPhases(moonPhases);
                // 17:00 is stored as "17:00" in 24-hour form, which is the format
                // dateTimeFrom24hString reads back.
                parameters.setHighNoon(this.selectedtime.toString("HH:mm"));
                parameters.setLocation(place);

                return script;
            }
        }

        return createScript(moonPhases);
    }

    /**
     * Builds a "schedule" automation with one "geolocation" action for this equipment, carrying
     * moon phases, the selected time and the place.
     */
    private AutomationFB createScript(boolean moonPhases) {

        AutomationParametersFB parameters = new AutomationParametersFB();
        parameters.setMoonPhases(moonPhases);

        String highNooon = this.selectedtime.toString("HH:mm");
        parameters.setHighNoon(highNooon);
        parameters.setLocation(place);

        AutomationActionFB action = new AutomationActionFB();
        action.setEquipmentId(this.equipment.getId());
        action.setType("geolocation");
        action.setParameters(parameters);

        RealmList<AutomationActionFB> actions = new RealmList<AutomationActionFB>();
        actions.add(action);

        AutomationFB script = new AutomationFB();
        script.setType("schedule");
        script.setActions(actions);

        return script;
    }

    private void goToLimitBrightnessActivity(){

        dismissProgressDialog();

        Intent intent = new Intent(this, ScheduleGeolocationLimitBrightnessActivity.class);
        String keyEquipment = ModelCache.getEquipmentCache().put(this.equipment);
        intent.putExtra(ScheduleGeolocationLimitBrightnessActivity.LIGHT, keyEquipment);
        String keyScript = ModelCache.getAutomationCache().put(this.script);
        intent.putExtra(SCRIPT, keyScript);
        // Tells the brightness step whether to update or save. Edit mode stays true here even when
        // updateScript fell back to createScript.
        intent.putExtra(EDIT_MODE, editMode);

        startActivityForResult(intent, 934);
    }

    @OnClick(R.id.timeDropdown)
    public void timeClicked(View v) {
        // The picker opens at the current selection and uses the 12-hour layout, since
        // is24HourView is false.
        new TimePickerDialog(this, (view, hourOfDay, minutes) -> {
            int roundedMinutes= ScheduleUtils.roundMinute(minutes);
            // The hour is set with minutes zeroed and the rounded minutes are then added. A
            // rounded value of 60 would therefore roll into the next hour instead of failing as
            // withTime would.
            setTimeView(selectedtime.withTime(hourOfDay,0,0,0).plusMinutes(roundedMinutes));
        }, selectedtime.hourOfDay().get(), selectedtime.minuteOfHour().get(),
                false).show();
    }

    private void setTimeView(DateTime currentTime) {
        selectedtime = currentTime;
        //Set the resulting view
        ddTime.setText(selectedtime.toString("hh:mm a"));
        timelineView.setUp(currentTime.getMinuteOfDay());
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return  getParentActivityIntentImpl();
    }

    @Override
    public Intent getParentActivityIntent() {
        return getParentActivityIntentImpl();
    }

    private Intent getParentActivityIntentImpl() {
        final Intent intent;
        // When this screen was started for result, up navigation returns to the calling activity;
        // otherwise it falls back to the location step. CLEAR_TOP with SINGLE_TOP brings back an
        // existing instance instead of stacking a new one.
        if (getCallingActivity() != null) {
            intent = new Intent();
            intent.setComponent(getCallingActivity());
        } else {
            intent = new Intent(this, ScheduleGeolocationLocationActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 934 is the brightness step, and an OK result there ends this step with OK too.
        if(requestCode == 934 ){

            if(resultCode == RESULT_OK){

                setResult(resultCode);
                finish();
            }
        }
    }
}

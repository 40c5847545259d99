/*
 * Final step for a time-scheduled automation. It shows the start time, the stop time or a
 * manual-stop note, the selected weekdays and the equipment, and lets the user name the automation
 * before the presenter sends it. onCreate binds the views, then readIntent loads values from
 * extras and ModelCache, then setUpViews renders them read-only. Saving copies the typed name into
 * the cached automation and passes it to the presenter with the devices, both times and the
 * manual-stop flag. Success returns RESULT_OK and closes the screen, and a failure is logged and
 * shown.
 */
package com.melvatro.fishbit.automations.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.automations.presenters.NameReviewTimeScriptPresenter;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.reminders.adapters.CalendarWeekAdapter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.NavigationHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import org.joda.time.DateTime;

@RequiresPresenter(NameReviewTimeScriptPresenter.class)
public class NameReviewTimeScriptActivity extends NucleusAppCompatActivity<NameReviewTimeScriptPresenter>{

    @BindView(R.id.nameEditText)  EditText etName;
    @BindView(R.id.stopTimeDropdown) DropdownFB ddStopTime;
    @BindView(R.id.startTimeDropdown) DropdownFB ddStartTime;
    @BindView(R.id.gridView)  GridView gridView;
    @BindView(R.id.manuallyStopCheckBox) CheckBox cbManual;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.saveButton) Button saveButton;
    @BindView(R.id.equipmentsTextView) TextView tvEquipments;
    @BindView(R.id.rootView) View rootView;

    private CalendarWeekAdapter adapter;
    /**
     * When true the automation is stopped by hand, so the stop-time dropdown is hidden.
     */
    private boolean manualStop =false;
    /**
     * Weekday values shown in the calendar grid, converted to a list for the adapter.
     */
    private Integer[] selectedDays;
    private DateTime stopTime;
    private DateTime startTime;
    /**
     * Stays null when the intent carries no equipment id, and setUpViews then leaves the equipment
     * text untouched.
     */
    private List<EquipmentFB> selectedDevices;
    private AutomationTypeFB automationType;


    private AutomationFB script;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_review_time_script_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Order matters, because setUpViews reads what readIntent stores.
        readIntent(getIntent());
        setUpViews();
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                // Times, days and the type arrive as Serializable extras, while the automation and
                // the device list come from ModelCache by id.
                automationType = (AutomationTypeFB) extras.getSerializable("automation_type");
                String deviceGroupId = extras.getString("selected_devices");
                if (deviceGroupId != null) {
                    selectedDevices = (List<EquipmentFB>) ModelCache.getEquipmentsCache().mustGet(deviceGroupId);
                }
                manualStop = extras.getBoolean("manually_stop");
                selectedDays = (Integer[]) extras.getSerializable("selected_days");
                startTime = (DateTime) extras.getSerializable("start_time");
                stopTime = (DateTime) extras.getSerializable("stop_time");

                String scriptId = extras.getString("automation");
                if (scriptId != null){
                    script = (AutomationFB) ModelCache.getAutomationCache().mustGet(scriptId);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void setUpViews() {

        // The arrows are hidden because these dropdowns only display values here.
        ddStopTime.setArrowVisibility(View.GONE);
        ddStartTime.setArrowVisibility(View.GONE);

        // With manual stop, no stop time is shown and setStopTime is skipped, so stopTime keeps
        // the value read from the intent.
        if (manualStop) {
            ddStopTime.setVisibility(View.GONE);
            cbManual.setVisibility(View.VISIBLE);
        } else {
            ddStopTime.setVisibility(View.VISIBLE);
            cbManual.setVisibility(View.GONE);
            setStopTime(stopTime);
        }

        //===Start Time
        setStartTime(startTime);

        //--Init Calendar
        gridView.setNumColumns( 7);
        // The grid above uses seven columns, one per weekday, and Arrays.asList wraps the day
        // array as a fixed-size list for the adapter.
        List<Integer> list = Arrays.asList(selectedDays);
        adapter = new CalendarWeekAdapter(list, this, null);
        adapter.setShowAll(false); //only the ones selected should appear
        adapter.setClickable(false);//not responds to selection
        gridView.setAdapter(adapter);

        // Joins names without the trailing word the reading screen adds: A, B, C gives "A, B & C",
        // two names give "A & B", and one name gives "A".
        if (selectedDevices != null){

            String deviceNames = "";
            for (int i = 0; i < selectedDevices.size(); i++) {

                deviceNames = deviceNames + selectedDevices.get(i).getName();

                if (i == selectedDevices.size() - 2) {
                    deviceNames = deviceNames + " & ";
                } else if (i < selectedDevices.size() - 2) {
                    deviceNames = deviceNames + ", ";
                }
            }
            tvEquipments.setText(deviceNames);

        }

    }

    /**
     * Formats as hh:mm a, a 12-hour clock with AM/PM, so 14:05 shows as "02:05 PM"; unlike
     * setStopTime, time must be non-null here.
     */
    private void setStartTime(DateTime time) {
        startTime = time;
        ddStartTime.setText(time.toString("hh:mm a"));
    }

    private void setStopTime(DateTime time) {
        stopTime = time;
        // A null stop time clears the dropdown text instead of being formatted.
        if (time != null) {
            ddStopTime.setText(time.toString("hh:mm a"));
        }else {
            ddStopTime.setText(null);
        }
    }

    @OnTextChanged(value = R.id.nameEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void nameTextChanged(CharSequence text) {
        // Save stays enabled only while the name is non-empty.
        saveButton.setEnabled(!text.toString().isEmpty());
    }

    @OnClick(R.id.saveButton)
    protected void saveButtonClicked(){
        // Reads the name straight from the field instead of caching it in the watcher; script is
        // updated in place before it is sent.
        script.setName(etName.getText().toString());
        getPresenter().sendToAPI(script, selectedDevices, startTime, stopTime, manualStop);
    }


    public void onSuccess(AutomationFB newSchedule) {
        //Return OK to the calling activity
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onError(Throwable t) {
        Log.e("NameReviewTime", "Error sending the script to the API", t);
        ErrorUtilsFB.displayError(this, t);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation goes back to device selection, where the reading screen returns to action
        // selection; both overrides use the same helper.
        return NavigationHelper.getParentActivityIntentImpl(this, SelectScriptDevicesActivity.class);
    }

    @Override
    public Intent getParentActivityIntent() {
        return NavigationHelper.getParentActivityIntentImpl(this, SelectScriptDevicesActivity.class);
    }
}

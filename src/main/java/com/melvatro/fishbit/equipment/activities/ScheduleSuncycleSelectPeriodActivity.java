/*
 * Lets the user choose sunrise and sunset times for a sun-cycle light schedule, then opens the
 * next schedule screen. Times start at 8:00 and 22:00. In edit mode they are replaced by the
 * existing automation's values, and after recreation by saved state. Every change passes through
 * the two setters, which round, display and recheck the next button. Next sends the equipment,
 * both times as minutes of the day and, when editing, the automation key; a success result from
 * the next screen is passed back and this screen closes.
 */
package com.melvatro.fishbit.equipment.activities;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.utils.ScheduleUtils;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.joda.time.DateTime;

public class ScheduleSuncycleSelectPeriodActivity extends AppCompatActivity {
    @BindView(R.id.sunriseTimeDropdown)
    DropdownFB ddSunriseTime;

    @BindView(R.id.sunsetTimeDropdown)
    DropdownFB ddSunsetTime;

    @BindView(R.id.nextButton)
    Button btnNext;

    private EquipmentFB equipment;
    /**
     * Only the time of day is read from these values; the date part is never used.
     */
    private DateTime sunriseTime = DateTime.now().withTime(8,0,0,0);
    private DateTime sunsetTime = DateTime.now().withTime(22,0,0,0);

    private AutomationFB existingAutomation;
    /**
     * True when the intent named an existing automation; nextButtonClicked uses it to choose the
     * target screen and add the automation extra.
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.schedule_suncycle_select_period_activity);

        ButterKnife.bind(this);

        readIntent(getIntent());
        // Saved state is read after the intent, so a recreated screen keeps the user's edited
        // times rather than the automation's.
        if (savedInstanceState != null) {
            int minimumInMinutes = savedInstanceState.getInt("minimum_in_minutes");
            int maximumInMinutes = savedInstanceState.getInt("maximum_in_minutes");

            // This turns a minute of day back into hours and minutes: 510 gives 510/60 = 8 and
            // 510%60 = 30, so 8:30.
            sunriseTime = sunriseTime.withTime(minimumInMinutes/60, minimumInMinutes%60,0,0);
            sunsetTime = sunsetTime.withTime(maximumInMinutes/60, maximumInMinutes%60,0,0);
        }
        ActionBar toolbar = ToolbarHelperFB.setUpToolbar(this);

        if (equipment != null && equipment.getName() != null) {
            toolbar.setTitle(getString(R.string.equipment_title_schedule) + " " + equipment.getName());
        }

        // Both setters run so the shown text and the button state match the starting times.
        setSunriseTimeView(sunriseTime);
        setSunsetTimeView(sunsetTime);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getMinuteOfDay counts from midnight, so 22:00 gives 22*60 = 1320.
        int minimumInMinutes = sunriseTime.getMinuteOfDay();
        int maximumInMinutes = sunsetTime.getMinuteOfDay();

        outState.putInt("minimum_in_minutes", minimumInMinutes);
        outState.putInt("maximum_in_minutes", maximumInMinutes);
    }

    private void readIntent(Intent intent) {
        if (intent == null) { return; }

        Bundle extras = intent.getExtras();
        if (extras == null) { return; }
        // If the equipment cannot be resolved, the screen is finished.
        try {
            String equipmentKey = extras.getString("equipment");
            equipment = ModelCache.getEquipmentCache().mustGet(equipmentKey);
        }catch (Exception e){
            System.out.println(e);
            finish();
        }
        String existingAutomationKey = extras.getString("existing_automation");
        if (existingAutomationKey != null) {
            existingAutomation = ModelCache.getAutomationCache().mustGet(existingAutomationKey);
        }

        editMode = existingAutomation != null;
        if(editMode){
            // Times are read from the first action's parameters only; if retrieving them throws,
            // the earlier values stay.
            AutomationParametersFB params = existingAutomation.getActions().get(0).getParameters();
            try {

                int minimumInMinutes = params.retrieveSunriseInMinutes();
                int maximumInMinutes = params.retrieveSunsetInMinutes();

                sunriseTime = sunriseTime.withTime(minimumInMinutes/60, minimumInMinutes%60,0,0);
                sunsetTime = sunsetTime.withTime(maximumInMinutes/60, maximumInMinutes%60,0,0);
            } catch (Exception ignored) { }
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the ViewPump library can intercept view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.sunriseTimeDropdown)
    public void sunriseTimeClicked(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                ScheduleSuncycleSelectPeriodActivity.this,
                (picker, hourOfDay, minute) -> {
                    // Seconds and milliseconds are zeroed here, and the setter then applies
                    // ScheduleUtils.roundDate with 5 before storing.
                    DateTime roundedTime = sunriseTime.withTime(hourOfDay, minute, 0, 0);
                    setSunriseTimeView(roundedTime);
                },
                sunriseTime.hourOfDay().get(),
                sunriseTime.minuteOfHour().get(),
                false
        );

        timePickerDialog.show();
    }

    @OnClick(R.id.sunsetTimeDropdown)
    public void sunsetTimeClicked(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                ScheduleSuncycleSelectPeriodActivity.this,
                (picker, hourOfDay, minute) -> {
                    DateTime roundedTime = sunsetTime.withTime(hourOfDay, minute, 0, 0);
                    setSunsetTimeView(roundedTime);
                },
                sunsetTime.hourOfDay().get(),
                sunsetTime.minuteOfHour().get(),
                false
        );

        timePickerDialog.show();
    }

    private void setSunsetTimeView(DateTime sunsetTime) {
        // The stored and shown value is the result of roundDate, not the raw pick.
        sunsetTime = ScheduleUtils.roundDate(sunsetTime, 5);
        this.sunsetTime = sunsetTime;
        // This Joda pattern gives a 12-hour time with an AM/PM marker, so 22:00 shows as 10:00 PM.
        ddSunsetTime.setText(sunsetTime.toString("hh:mm a"));

        shouldEnableButton();
    }

    private void setSunriseTimeView(DateTime sunriseTime) {
        sunriseTime = ScheduleUtils.roundDate(sunriseTime, 5);
        this.sunriseTime = sunriseTime;
        ddSunriseTime.setText(sunriseTime.toString("hh:mm a"));

        shouldEnableButton();
    }

    private void shouldEnableButton() {
        // The button is enabled only when both times are set.
        btnNext.setEnabled(sunriseTime != null && sunsetTime != null);
    }


    @OnClick(R.id.nextButton)
    protected void nextButtonClicked() {
        // Only new reefbreeders light schedules go through the preset screen
        Intent intent;
        if(equipment.getProduct().equals("reefbreeders-light-v1")){
            if(editMode) {
                intent = new Intent(this, ScheduleSuncycleActivity.class);
            }else {
                intent = new Intent(this, ScheduleSuncyclePresetActivity.class);
            }
        }else{
            intent = new Intent(this, ScheduleSuncycleActivity.class);
        }
        intent.putExtra("equipment", ModelCache.getEquipmentCache().put(equipment));
        // The preset screen reads these as its sunrise and sunset and passes them on unchanged.
        int minimumInMinutes = sunriseTime.getMinuteOfDay();
        int maximumInMinutes = sunsetTime.getMinuteOfDay();

        intent.putExtra("minimum_in_minutes", minimumInMinutes);
        intent.putExtra("maximum_in_minutes", maximumInMinutes);
        if(editMode){
            // The automation is put into the cache again so the receiver can look it up by key.
            intent.putExtra("existing_automation", ModelCache.getAutomationCache().put(existingAutomation));
        }

        // This screen and the preset screen both use this request code, so a success from the
        // editor closes each of them in turn.
        startActivityForResult(intent, 934);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // On success this screen closes and returns RESULT_OK to whichever screen opened it.
        if (requestCode == 934 &&
                resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Second wizard step, where the user picks a start time and either a stop time or the manual-stop
 * checkbox. The next button is enabled only when that combination is complete. The automation type
 * and selected days arrive as intent extras. Pressing next normalises the stop time against the
 * start, then asks SelectPeriodScriptPresenter to build a script, and the presenter answers
 * through onScriptMade or onError. onScriptMade caches the script in ModelCache and forwards the
 * collected values to SelectScriptDevicesActivity; a RESULT_OK from there finishes this screen
 * with RESULT_OK.
 */
package com.melvatro.fishbit.automations.activities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.automations.presenters.SelectPeriodScriptPresenter;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.utils.NavigationHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

@RequiresPresenter(SelectPeriodScriptPresenter.class)
public class SelectPeriodScriptActivity
    extends NucleusAppCompatActivity<SelectPeriodScriptPresenter> {

    //region Member Variables
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.manuallyStopCheckBox) CheckBox cbManuallyStop;
    @BindView(R.id.startTimeDropdown) DropdownFB ddStartTime;
    @BindView(R.id.stopTimeDropdown) DropdownFB ddStopTime;
    @BindView(R.id.nextButton) Button nextButton;

    /**
     * Received from SelectDayScriptActivity as an Integer array and forwarded unchanged.
     */
    private Integer[] selectedDays;
    /**
     * Not null after onCreate, because setUpViews seeds it with the current time;
     * nextButtonClicked relies on that when it reads its date fields.
     */
    private DateTime startTime;
    /**
     * Null while no stop time is picked or while manual stop is checked.
     */
    private DateTime stopTime;
    private AutomationTypeFB automationType;
    /**
     * When true, the stop time is cleared and is not required for the next button.
     */
    private boolean manualStop = false;
    //endregion

    //region Overridden Methods
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_period_script_activity);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        readIntent(getIntent());
        setUpViews();
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                automationType = (AutomationTypeFB) extras.getSerializable("automation_type");
                selectedDays = (Integer[]) extras.getSerializable("selected_days");
            }
        }
    }

    private void setUpViews() {
        // Seeds the start with the current time, so a start exists before the user opens any
        // picker.
        setStartTime(DateTime.now());
    }
    //endregion

    //region Private Methods
    private void shouldEnableButton() {
        // The start must exist, and the end must be covered either by manual stop or by a chosen
        // stop time.
        nextButton.setEnabled(startTime != null && (manualStop || stopTime != null));
    }

    private void setStartTime(DateTime time) {
        startTime = time;
        // Shown as 12-hour time with an AM/PM marker, matching the pickers, which are opened with
        // 24-hour mode off.
        ddStartTime.setText(time.toString("hh:mm a"));
        shouldEnableButton();
    }

    private void setStopTime(DateTime time) {
        stopTime = time;

        if (time != null) {
            ddStopTime.setText(time.toString("hh:mm a"));
        } else {
            // Null clears the dropdown text when manual stop takes over.
            ddStopTime.setText(null);
        }

        shouldEnableButton();
    }
    //endregion

    //region Listeners
    @OnClick(R.id.startTimeDropdown)
    public void startTimeClicked(View view) {
        // The picker opens on the current choice, or on now if there is none. The picked hour and
        // minute replace only the time part of that DateTime and keep its date.
        DateTime time = startTime != null ? startTime : DateTime.now();

        new TimePickerDialog(this, (timePicker, hour, minute) -> {
            setStartTime(time.withTime(hour, minute, 0, 0));
        }, time.hourOfDay().get(), time.minuteOfHour().get(), false).show();
    }

    @OnClick(R.id.stopTimeDropdown)
    public void stopTimeClicked(View view) {
        // Picking a stop time cancels manual stop; unchecking the box fires manualStop(false)
        // through the checkbox listener.
        if (manualStop) cbManuallyStop.setChecked(false);
        DateTime time = stopTime != null ? stopTime : DateTime.now();

        new TimePickerDialog(this, (timePicker, hour, minute) -> {
            setStopTime(time.withTime(hour, minute, 0, 0));
        }, time.hourOfDay().get(), time.minuteOfHour().get(), false).show();
    }

    @OnCheckedChanged(R.id.manuallyStopCheckBox)
    public void manualStop(boolean checked) {
        // Also reached when stopTimeClicked unchecks the box in code, not only on user taps.
        manualStop = checked;

        // Checking drops any chosen stop time. setStopTime refreshes the button itself, and the
        // call below covers the unchecked case.
        if (manualStop) setStopTime(null);

        shouldEnableButton();
    }

    @OnClick(R.id.nextButton)
    public void nextButtonClicked() {
        // A stop time before the start time is taken to fall on the following day
        if (stopTime != null) {
            // The stop is first moved onto the start's calendar date so only the time of day is
            // compared. Example: start 22:00 and stop 06:00 give -960 minutes, so the stop becomes
            // 06:00 on the next day. Start 08:00 and stop 17:00 give +540, so the stop stays on
            // the same day.
            stopTime = stopTime.withDate(startTime.getYear(), startTime.getMonthOfYear(),
                startTime.getDayOfMonth());
            int minutesTillStop = Minutes.minutesBetween(startTime, stopTime).getMinutes();
            if (minutesTillStop < 0) stopTime = stopTime.plusDays(1);
        }

        // Only the type, days and start time go to the presenter; the normalised stop time and the
        // manual-stop flag travel as extras in onScriptMade.
        getPresenter().makeNewScript(automationType, selectedDays, startTime);
    }

    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Called by the presenter with the built script. Only its ModelCache key goes into the intent,
     * and SelectScriptDevicesActivity looks the script up by that key. It treats the script as an
     * edit only if it already has an id.
     */
    public void onScriptMade(AutomationFB automation) {
        Intent intent = new Intent(this, SelectScriptDevicesActivity.class);
        intent.putExtra("automation_type", automationType);
        intent.putExtra("manually_stop", manualStop);
        intent.putExtra("selected_days", selectedDays);
        intent.putExtra("start_time", startTime);
        intent.putExtra("stop_time", stopTime);
        intent.putExtra("automation", ModelCache.getAutomationCache().put(automation));
        startActivityForResult(intent, 456);
    }

    /**
     * Failures are only logged; the screen stays open and the next button keeps its state for
     * another try.
     */
    public void onError(Throwable throwable) {
        Log.e("SelectPeriodScript", "Something went wrong", throwable);
    }

    /**
     * A cancelled devices step leaves this screen open; only request 456 with RESULT_OK unwinds
     * it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 456 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Up returns to the day selection screen.
     */
    @Override public Intent getSupportParentActivityIntent() {
        return NavigationHelper
            .getParentActivityIntentImpl(this, SelectDayScriptActivity.class);
    }

    @Override public Intent getParentActivityIntent() {
        return NavigationHelper
            .getParentActivityIntentImpl(this, SelectDayScriptActivity.class);
    }
    //endregion
}

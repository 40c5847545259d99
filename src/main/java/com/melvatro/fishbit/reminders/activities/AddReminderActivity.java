/*
 * Builds the add-or-edit screen for one reminder: a reminder passed in the intent under
 * REMINDER_TAG fills the form for editing, otherwise it is set up for a new one. The repeat choice
 * from RepeatDialog decides which calendar adapter backs the grid, and the time picker keeps the
 * chosen time in lastestTime. On save, makeReminder gathers the name, switch state, time and the
 * adapter's selected days into a ReminderFB that the presenter inserts or updates. A progress
 * dialog stays up until a presenter callback dismisses it.
 */
package com.melvatro.fishbit.reminders.activities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.OccurenceTypesFB;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.ExpandableHeightGridView;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.reminders.adapters.CalendarAdapter;
import com.melvatro.fishbit.reminders.adapters.CalendarMonthAdapter;
import com.melvatro.fishbit.reminders.adapters.CalendarWeekAdapter;
import com.melvatro.fishbit.reminders.presenters.AddReminderPresenter;
import com.melvatro.fishbit.reminders.views.RepeatDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.joda.time.DateTime;

/**
 * Tells Nucleus which presenter to create and hand back from getPresenter().
 */
@RequiresPresenter(AddReminderPresenter.class)
public class AddReminderActivity extends BaseNucleusActivity<AddReminderPresenter> {

    /**
     * Intent extra key whose value must be a Parcelable ReminderFB; its presence switches the
     * screen to edit mode.
     */
    public static final String REMINDER_TAG = "reminder";

    private static final String TAG = "AddReminderActivity";

    /**
     * Column counts that setCalendarView applies to the week and month grids.
     */
    private static final int WEEK_NUM_COLUMNS = 8;
    private static final int MONTH_NUM_COLUMNS = 7;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.timeDropdown)
    DropdownFB ddTime;

    @BindView(R.id.repeatDropdown)
    DropdownFB ddRepeat;

    @BindView(R.id.timezoneTextview)
    TextView tvTimeZone;

    @BindView(R.id.stateSwitch)
    SwitchFB stateSwitch;

    @BindView(R.id.deleteButton)
    Button btnDelete;

    @BindView(R.id.switchView)
    View switchView;

    @BindView(R.id.nameEditText)
    EditText etName;

    @BindView(R.id.gridView)
    ExpandableHeightGridView gridView;

    @BindView(R.id.rootView)
    View rootView;

    private ActionBar supportActionBar;
    /**
     * Null in add mode; in edit mode it is the instance from the intent, which makeReminder
     * changes in place before the update.
     */
    private ReminderFB selectedReminder;
    /**
     * Null unless a week or month repeat is chosen; makeReminder takes the occurrence type and
     * selected days from it.
     */
    private CalendarAdapter adapter;
    private TanksFB tank;
    /**
     * Time shown in ddTime; both setup paths set it, so makeReminder can always format it on save.
     */
    private DateTime lastestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_reminder_activity);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A launch without extras or without the key falls through to add mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(REMINDER_TAG)) {
            selectedReminder = bundle.getParcelable(REMINDER_TAG);
        }
        // Tank may be null; it is only used for the time zone label in add mode.
        tank = ((FishBitApplication) getApplication()).getTank();
        // Must run after selectedReminder and tank are set, since both decide what the screen
        // shows.
        setUpScreen();
    }

    private void setUpScreen() {
        if (selectedReminder == null) {
            setUpAddScreen();
        } else {
            setUpEditScreen();
        }
        gridView.setExpanded(true);
    }

    @OnClick(R.id.repeatDropdown)
    protected void repeatDropDownClicked() {
        // EnumSet.allOf iterates in declaration order, so the dialog lists every repeat type in
        // enum order and passes the choice to setCalendarView.
        RepeatDialog.show(new ArrayList<>(EnumSet.allOf(OccurenceTypesFB.class)), this, this::setCalendarView);
    }

    @SuppressWarnings("unchecked")
    private void setCalendarView(OccurenceTypesFB result) {
        // A null result is treated as NEVER, which hides the grid.
        if (result == null) {
            result = OccurenceTypesFB.NEVER;
        }
        ddRepeat.setText(result.getFormatted());
        List<Integer> occurrenceList = new LinkedList<>();
        // Saved days are only looked up when editing, keyed by the chosen type's value; in add
        // mode the list stays empty, and a type the saved map has no entry for hands the adapter
        // null.
        HashMap<String, List<Integer>> occurrenceMap = selectedReminder != null ? selectedReminder.getOccurrence() : null;
        if (occurrenceMap != null) {
            occurrenceList = occurrenceMap.get(result.getValue());
        }
        switch (result) {
            case DAYS_OF_WEEK:
                gridView.setVisibility(View.VISIBLE);
                gridView.setNumColumns(WEEK_NUM_COLUMNS);
                adapter = new CalendarWeekAdapter(occurrenceList, this, null);
                break;
            case DAYS_OF_MONTH:
                gridView.setVisibility(View.VISIBLE);
                gridView.setNumColumns(MONTH_NUM_COLUMNS);
                adapter = new CalendarMonthAdapter(occurrenceList, this);
                break;
            // Any other type clears the adapter, so makeReminder stores the "never" occurrence.
            default:
                adapter = null;
                gridView.setVisibility(View.GONE);
                break;
        }
        gridView.setAdapter(adapter);
    }

    private void setTimeView(DateTime dateTime) {
        lastestTime = dateTime;
        // Shown in 12-hour form, e.g. 14:05 displays as "02:05 PM".
        ddTime.setText(dateTime.toString("hh:mm a"));
    }

    private void setUpEditScreen() {
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.reminders_title_edit_reminder);
        }
        switchView.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.VISIBLE);
        tvTimeZone.setVisibility(View.GONE);
        etName.setText(selectedReminder.getName());
        setTimeView(selectedReminder.getTimeAsDateTime());
        // Upper-cased to match enum constant names; valueOf throws IllegalArgumentException if
        // nothing matches, and a null type falls back to NEVER.
        String occurenceType = selectedReminder.getOccurenceType();
        if (occurenceType != null) {
            occurenceType = occurenceType.toUpperCase();
        } else {
            occurenceType = "NEVER";
        }
        ddRepeat.setText(OccurenceTypesFB.valueOf(occurenceType).getFormatted());
        stateSwitch.setChecked(selectedReminder.isActive());
        // Rebuilds the grid from the saved occurrence and sets the repeat text again.
        setCalendarView(selectedReminder.getOccurenceTypeObj());
    }

    private void setUpAddScreen() {
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.reminders_title_add_new_reminder);
        }
        switchView.setVisibility(View.GONE);
        // The switch is hidden here but saveButtonClicked reads it, so a new reminder starts active.
        stateSwitch.setChecked(true);
        btnDelete.setVisibility(View.GONE);
        tvTimeZone.setVisibility(View.VISIBLE);
        if (tank != null) {
            tvTimeZone.setText(String.format(getString(R.string.reminders_text_timezone), tank.getTimeZone()));
        } else {
            tvTimeZone.setVisibility(View.GONE);
        }
        // New reminders start at the current time; picking a time later zeroes its seconds.
        setTimeView(DateTime.now());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.timeDropdown)
    public void timeClicked(View view) {
        DateTime dateTime = lastestTime != null ? lastestTime : DateTime.now();
        final DateTime time = dateTime;
        // Keeps the base date, replaces hour and minute, zeroes seconds and millis: picking 14:05
        // gives that day at 14:05:00.000; false opens a 12-hour picker.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view1, hourOfDay, minute) -> setTimeView(time.withTime(hourOfDay, minute, 0, 0)),
                dateTime.hourOfDay().get(),
                dateTime.minuteOfHour().get(),
                false);
        timePickerDialog.setTitle("Select a time");
        timePickerDialog.show();
    }

    @OnClick(R.id.saveButton)
    public void saveButtonClicked() {
        String name = etName.getText().toString();
        // Read even in add mode, where setUpAddScreen checked it, so new reminders are saved
        // active.
        boolean active = stateSwitch.isChecked();

        // Only the name is checked; the time is always set and the day selection may be empty.
        if (name.isEmpty()) {
            Toast.makeText(this, "Please fill all fields.",
                    Toast.LENGTH_LONG).show();
        } else {
            showProgressDialog();
            // Edit mode passes the existing object, so any field not set in makeReminder keeps its
            // value.
            if (selectedReminder == null) {
                ReminderFB reminder = makeReminder(name, active, null);
                getPresenter().insert(reminder);
            } else {
                ReminderFB reminder = makeReminder(name, active, selectedReminder);
                getPresenter().update(reminder);
            }
        }
    }

    private ReminderFB makeReminder(String name, boolean active, ReminderFB rem) {
        if (rem == null) {
            rem = new ReminderFB();
        }
        rem.setName(name);
        rem.setActive(active);
        // Stored in 24-hour form, unlike the display: 02:05 PM becomes "14:05".
        rem.setTime(lastestTime.toString("HH:mm"));
        if (adapter != null) {
            List<Integer> selectedDays = adapter.getSelectedDays();
            // A week adapter maps to DAYS_OF_WEEK; any other non-null adapter maps to
            // DAYS_OF_MONTH.
            String occurrenceType = adapter instanceof CalendarWeekAdapter ? OccurenceTypesFB.DAYS_OF_WEEK.getValue() : OccurenceTypesFB.DAYS_OF_MONTH.getValue();

            // A fresh map replaces the whole previous occurrence, so only the current type's key
            // remains.
            HashMap<String, List<Integer>> occurrenceMap = new HashMap<>();
            occurrenceMap.put(occurrenceType, selectedDays);
            rem.setOccurrence(occurrenceMap);
        } else {
            HashMap<String, List<Integer>> occurrenceMap = new HashMap<>();
            occurrenceMap.put("never", null);
            rem.setOccurrence(occurrenceMap);
        }
        return rem;
    }

    @OnClick(R.id.deleteButton)
    public void deleteButtonClicked() {
        // The delete button is only visible in edit mode, so selectedReminder is set here.
        showProgressDialog();
        getPresenter().delete(selectedReminder);
    }

    public void onDeleteSuccess(ReminderFB response) {
        dismissProgressDialog();
        finish();
    }

    public void onInsertSuccess(ReminderFB response) {
        dismissProgressDialog();
        finish();
    }


    /**
     * Errors only log, leaving the screen open with the entered values.
     */
    public void onDeleteError(Throwable throwable) {
        dismissProgressDialog();
        Log.e(TAG, "Error deleting reminder", throwable);
    }

    public void onInsertError(Throwable throwable) {
        dismissProgressDialog();
        Log.e(TAG, "Error inserting reminder", throwable);
    }
}

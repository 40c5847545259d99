/*
 * A row for one segment of a power cycle, made of a title, a remove button, a spinner of toggle
 * values and a tappable time label. Initialization inflates the layout, binds the child views and
 * registers the hosting context, which must be a PowercycleEditActivity, as listener for value,
 * time and remove events. Tapping the time opens a picker; the chosen time is stored in
 * selectedTime and reported along with the previous time. The segment constructor fills the row
 * from a saved "HH:mm" time and a value string.
 */
package com.melvatro.fishbit.commons.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.activities.PowercycleEditActivity;
import com.melvatro.fishbit.commons.models.SegmentFB;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PowercycleSegmentViewFB extends LinearLayout {

    /**
     * Kept for building the picker dialog and the title strings.
     */
    private Context context;

    @BindView(R.id.segmentTitle) TextView segmentTitle;
    @BindView(R.id.removeButton) ImageView removeButton;
    @BindView(R.id.segmentValue) SpinnerFB segmentValue;
    @BindView(R.id.timeValue) TextView timeValue;

    /**
     * Null until a time is chosen or set; the picker then opens at the current time.
     */
    private DateTime selectedTime;

    private ValueChangedListener valueChangedListener;
    private TimeChangedListener timeChangedListener;
    private RemoveButtonListener removeButtonListener;

    /**
     * Inserted into the title of the initial segment.
     */
    private String equipmentName;

    public PowercycleSegmentViewFB(Context context, String equipmentName) {
        super(context);
        this.equipmentName = equipmentName;
        init(context);
    }

    public PowercycleSegmentViewFB(Context context, String equipmentName, SegmentFB segment) {
        super(context);
        this.equipmentName = equipmentName;
        init(context);

        // Only the hour and minute of the saved time are kept, placed on today's date: "18:30"
        // becomes today at 18:30:00.000 and is shown as "06:30 PM".
        DateTimeFormatter formatter = DateTimeFormat.forPattern("HH:mm");
        DateTime time = formatter.parseDateTime(segment.getTime());
        setTime(DateTime.now().withTime(time.getHourOfDay(), time.getMinuteOfHour(), 0, 0));
        // Any value other than exactly "ON" selects the second spinner item.
        setValue(segment.getValue().equals("ON"));
    }

    private void init(Context context) {
        this.context = context;
        View root = inflate(context, R.layout.automations_powercycle_segment_view, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this, root);
        }

        // Spinner entries are loaded before the selection listener is attached.
        segmentValue.setValues(R.array.automation_powercycle_text_toggle_values);
        segmentValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (valueChangedListener != null) {
                    valueChangedListener.onValueChanged(parent.getSelectedItem().toString(), PowercycleSegmentViewFB.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The cast throws ClassCastException for any other context, and the activity must
        // implement all three listener interfaces.
        PowercycleEditActivity activity = (PowercycleEditActivity) context;
        setRemoveButtonListener(activity);
        setTimeChangedListener(activity);
        setValueChangedListener(activity);
    }

    /**
     * The initial segment shows an HTML title naming the equipment and hides its remove button;
     * every other segment shows the plain title with the button.
     */
    public void setInitial(boolean initial) {
        if (initial) {
            segmentTitle.setText(Html.fromHtml(context.getString(R.string.automation_powercycle_text_segment_text_initial, equipmentName)));
            setRemoveButton(false);
        } else {
            segmentTitle.setText(R.string.automation_powercycle_text_segment_text);
            setRemoveButton(true);
        }
    }

    @OnClick(R.id.timeValue)
    public void timeClicked(View view) {
        final DateTime pickerTime;
        if (selectedTime == null) {
            pickerTime = DateTime.now();
        } else {
            pickerTime = selectedTime;
        }
        TimePickerDialog timePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The old time is captured before setTime overwrites it, so the listener receives
                // the previous value, which is null on the first pick.
                DateTime oldTime = getTime();
                // Keeps the date of pickerTime, replaces the hour and minute, and zeroes seconds
                // and millis.
                setTime(pickerTime.withTime(hourOfDay, minute, 0, 0));
                if (timeChangedListener != null) {
                    timeChangedListener.onTimeChanged(oldTime, PowercycleSegmentViewFB.this);
                }
            }
        }, pickerTime.hourOfDay().get(), pickerTime.minuteOfHour().get(), false);
        timePicker.show();
    }

    public DateTime getTime() {
        return selectedTime;
    }

    public void setTime(DateTime time) {
        selectedTime = time;
        if (time == null) {
            timeValue.setText(null);
        } else {
            timeValue.setText(time.toString("hh:mm a"));
        }
    }

    public String getValue() {
        // Returns the text of the selected spinner item.
        return segmentValue.getSelectedItem().toString();
    }

    public void setValue(boolean on) {
        // true selects index 0 and false selects index 1; the second argument animates the change.
        segmentValue.setSelection(on ? 0 : 1, true);
    }

    @OnClick(R.id.removeButton)
    public void onRemoveButtonClicked() {
        if (removeButtonListener != null) {
            removeButtonListener.onRemoveClicked(this);
        }
    }

    public void setRemoveButton(boolean visible) {
        removeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRemoveButtonListener(RemoveButtonListener removeButtonListener) {
        this.removeButtonListener = removeButtonListener;
    }

    public void setTimeChangedListener(TimeChangedListener timeChangedListener) {
        this.timeChangedListener = timeChangedListener;
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }

    public interface ValueChangedListener {
        void onValueChanged(String newValue, PowercycleSegmentViewFB segmentView);
    }

    public interface TimeChangedListener {
        void onTimeChanged(DateTime oldValue, PowercycleSegmentViewFB segmentView);
    }

    public interface RemoveButtonListener {
        void onRemoveClicked(PowercycleSegmentViewFB segmentView);
    }
}

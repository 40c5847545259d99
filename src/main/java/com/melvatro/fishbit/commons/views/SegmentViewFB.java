/*
 * Builds one editable schedule segment as a row holding a title, a brightness percentage box, a
 * time dropdown and remove/insert buttons. Picking a time opens a 12-hour TimePickerDialog, checks
 * the pick against a minute-of-day range that may wrap past midnight, and passes it through
 * setTime. Brightness edits are reformatted as they are typed and capped at 100% once typing
 * settles. Both the time path and the brightness path hand the new value and this view to a
 * listener, and store whatever Integer it returns in hasMapKey. Bound views stay null until
 * ButterKnife.bind runs in init.
 */
package com.melvatro.fishbit.commons.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.utils.StringUtilsFB;

import org.joda.time.DateTime;

public class SegmentViewFB extends LinearLayout {

    @BindView(R.id.segmentTitle)
    TextView tvTitle;

    @BindView(R.id.brightnessEditText)
    EditText etBrightness;

    @BindView(R.id.timeDropdown)
    DropdownFB ddTime;

    @BindView(R.id.removeButton)
    View removeButton;

    @BindView(R.id.insertButton)
    View insertButton;

    @BindView(R.id.background)
    View background;

    private Context context;

    /**
     * Holds the Integer returned by the most recent time or brightness listener call; each new
     * notification overwrites it, and setHasMapKey can also replace it.
     */
    private Integer hasMapKey;

    private DateTime selectedtime;
    /**
     * Stays -1 until setSegmentNumber assigns a number.
     */
    private int segmentNumber = -1;
    private TimeChangedListener timeChangedListener;
    private BrightnessChangedListener brightnessChangedListener;
    private RemoveButtonListener removeButtonListener;
    private InsertButtonListener insertButtonListener;

    /**
     * Together with minTimeInMinutes, the default range covers a whole day, 0 to 1440 minutes.
     */
    private int maxTimeInMinutes  = 60 * 24;
    private int minTimeInMinutes = 0;


    public SegmentViewFB(Context context) {
        super(context);
        init(context, null);
    }

    public SegmentViewFB(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SegmentViewFB(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        // Inflating with this as the root attaches the layout and returns this view, so the bind
        // below searches the whole segment.
        final View view = inflate(context, R.layout.segment_view, this);

        // Layout previews skip binding, so every bound field stays null there.
        if(isInEditMode())
            return;

        ButterKnife.bind(this, view);
    }

    /**
     * Fades the background from the yellow highlight to the normal background over 1.5 seconds;
     * ArgbEvaluator interpolates each colour channel separately.
     */
    public void highlight() {
        final int colorFrom = ContextCompat.getColor(context, R.color.sundance_yellow_80);
        final int colorTo = ContextCompat.getColor(context, R.color.suncycle_background);

        ValueAnimator colorAnimation = new ValueAnimator();
                colorAnimation.setIntValues(colorFrom, colorTo);
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.addUpdateListener(animator -> background.setBackgroundColor((int)animator.getAnimatedValue()));
                colorAnimation.setDuration(1500);
                colorAnimation.start();
    }

    @OnClick(R.id.timeDropdown)
    public void timeClicked(View v) {
        // The picker starts at the current selection, or else today at the range start; for
        // example, a minimum of 390 opens the picker at 6:30.
        DateTime pickerTime = selectedtime;
        if(pickerTime == null) {
            DateTime time = DateTime.now();
            pickerTime = time.withTime(minTimeInMinutes / 60, minTimeInMinutes % 60, 0, 0);
        }
        final DateTime startTime = pickerTime;

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                int timeInMinutes = hour * 60 + minute;


                // When max > min, a time is rejected outside [min, max], so with 360 to 1080 a
                // pick of 20:00 (1200) fails. When max <= min the range wraps, and only times
                // strictly between max and min fail: with min 1320 and max 360, 23:00 (1380)
                // passes and 12:00 (720) fails. An accepted time keeps startTime's date and
                // replaces only the clock.
                if((maxTimeInMinutes > minTimeInMinutes && (timeInMinutes > maxTimeInMinutes || timeInMinutes < minTimeInMinutes)) ||
                   (timeInMinutes > maxTimeInMinutes && timeInMinutes < minTimeInMinutes))
                {
                    Toast.makeText(getContext(), getContext().getString(R.string.equipment_title_error_time_range), Toast.LENGTH_LONG).show();
                }
                else
                    setTime(startTime.withTime(hour, minute, 0, 0));
            }
        }, startTime.hourOfDay().get(), startTime.minuteOfHour().get(), false);
        timePickerDialog.show();
    }

    /**
     * Returns -1 when nothing is selected, otherwise a minute of the day from 0 to 1439.
     */
    public int getTimeInMinutes() {
        if(selectedtime == null)
            return -1;

        return selectedtime.getMinuteOfDay();
    }

    /**
     * time must be non-null because it is formatted straight away. Filling an empty brightness box
     * with "0%" fires the text callbacks and the brightness listener first, so the time listener's
     * later result is what ends up in hasMapKey.
     */
    public void setTime(DateTime time) {
        selectedtime = time;
        ddTime.setText(selectedtime.toString("hh:mm a"));

        if(etBrightness.getText().toString().isEmpty()) {
            etBrightness.setText("0%");
        }

        if(timeChangedListener != null) {
            hasMapKey = timeChangedListener.onTimeChanged(selectedtime.getMinuteOfDay(), this);
        }
    }

    /**
     * Rewriting the text re-enters this callback, so the rewrites continue until the formatter
     * returns text equal to its input.
     */
    @OnTextChanged(value = R.id.brightnessEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void brightnessChanging(CharSequence s) {
        String formattedText = StringUtilsFB.formatDecimalWithPercentage(s);
        if(formattedText == null || !formattedText.equals(s.toString())) {
            etBrightness.setText(formattedText);
        }
    }

    /**
     * For example, "150%" parses to 1.5 and is capped to 1.0 with the text reset to "100%". That
     * setText re-enters this method, so the listener also receives 1.0 from the nested call. The
     * caret is then placed before the last character, ahead of the '%'.
     */
    @OnTextChanged(value = R.id.brightnessEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void brightnessTextChanged(CharSequence s) {
        double brightnessPercent = getPercentageFromCharSequence(s);

        if(brightnessPercent > 1.0) {
            brightnessPercent = 1.0;
            etBrightness.setText("100%");
        }

        String text = etBrightness.getText().toString();
        if (text != null && !text.isEmpty())
            etBrightness.setSelection(text.length() - 1);

        if(brightnessChangedListener != null)
            hasMapKey = brightnessChangedListener.onBrightnessChanged(brightnessPercent, this);
    }

    /**
     * Parses "45 %" to 0.45. Empty text and unparseable text give 0. Values above 100% are
     * returned uncapped.
     */
    private double getPercentageFromCharSequence(CharSequence s) {
        String stringBrightness = s.toString().trim();

        stringBrightness = stringBrightness.replaceAll("%", "");
        stringBrightness = stringBrightness.replaceAll(" ", "");
        stringBrightness = stringBrightness.trim();

        if(stringBrightness.isEmpty())
            stringBrightness = "0";

        double brightnessPercent;

        try {
            brightnessPercent =  Double.valueOf(stringBrightness) / 100.0;
        } catch (NumberFormatException e) {
            brightnessPercent = 0;
        }

        return brightnessPercent;
    }

    /**
     * Neither value is checked; max below min gives the wrapping range used in timeClicked. The
     * new range applies only to later picks and is not checked against the current selection.
     */
    public void setRange(int minTimeInMinutes, int maxTimeInMinutes) {
        this.minTimeInMinutes = minTimeInMinutes;
        this.maxTimeInMinutes = maxTimeInMinutes;
    }

    public int getSegmentNumber() {
        return segmentNumber;
    }
    public void setSegmentNumber(int num) {
        this.segmentNumber = num;
        // The title comes from a format string filled with the number as text.
        tvTitle.setText(context.getString(R.string.equipment_title_text_segment, String.valueOf(num)));
    }

    /**
     * GONE frees the button's space, whereas the insert button below uses INVISIBLE and keeps its
     * space.
     */
    public void setHideRemoveButton(boolean value) {
        removeButton.setVisibility(value ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.removeButton)
    protected void removeButtonClicked() {
        if(removeButtonListener != null)
            removeButtonListener.onRemoveClicked(this);
    }

    public void setHideInsertButton(boolean value) {
        insertButton.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.insertButton)
    protected void insertButtonClicked() {
        if(insertButtonListener != null)
            insertButtonListener.onInsertClicked(this);
    }

    public TimeChangedListener getTimeChangedListener() {
        return timeChangedListener;
    }

    public void setTimeChangedListener(TimeChangedListener timeChangedListener) {
        this.timeChangedListener = timeChangedListener;
    }


    public BrightnessChangedListener getBrightnessChangedListener() {
        return brightnessChangedListener;
    }

    public void setBrightnessChangedListener(BrightnessChangedListener brightnessChangedListener) {
        this.brightnessChangedListener = brightnessChangedListener;
    }


    public RemoveButtonListener getRemoveButtonListener() {
        return removeButtonListener;
    }

    public void setRemoveButtonListener(RemoveButtonListener removeButtonListener) {
        this.removeButtonListener = removeButtonListener;
    }

    public InsertButtonListener getInsertButtonListener() {
        return insertButtonListener;
    }

    public void setInsertButtonListener(InsertButtonListener insertButtonListener) {
        this.insertButtonListener = insertButtonListener;
    }

    /**
     * Only the upper bound is clamped, to 1.0; empty or unparseable text gives 0.
     */
    public double getBrightness() {
        return Math.min(getPercentageFromCharSequence(etBrightness.getText()), 1.0);
    }


    /**
     * Each value-change listener returns the Integer that the segment stores as its hasMapKey.
     */
    public interface TimeChangedListener {
        Integer onTimeChanged(int timeInMinutes, SegmentViewFB segment);
    }
    public interface BrightnessChangedListener {
        Integer onBrightnessChanged(double brightness, SegmentViewFB segment);
    }

    public interface RemoveButtonListener {
        void onRemoveClicked(SegmentViewFB segment);
    }

    public interface InsertButtonListener {
        void onInsertClicked(SegmentViewFB segment);
    }

    public Integer getHasMapKey() {
        return hasMapKey;
    }

    public void setHasMapKey(Integer hasMapKey) {
        this.hasMapKey = hasMapKey;
    }

    /**
     * For example, 0.5 becomes "50.0%". The text passes through the same callbacks as typing, so
     * it is reformatted and capped, and the brightness listener fires.
     */
    public void setBrightness(double brightness) {
        String text = String.valueOf(brightness * 100) + '%';
        etBrightness.setText(text);
    }
}

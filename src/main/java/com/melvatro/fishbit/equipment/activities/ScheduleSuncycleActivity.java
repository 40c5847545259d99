/*
 * Lets the user edit a light's schedule one color channel at a time, where each channel holds a
 * map from minute of day (0 to 1439) to brightness (0.0 to 1.0), shown both as rows of segment
 * views and as a chart. onCreate reads the cached light, the optional existing automation and the
 * optional preset, then asks the presenter for the light's connections; onChannelsReceived builds
 * a channel per connection and shows the first one. The channels and connections lists are read
 * with the same index, and workingChannelIndex picks the page being edited. Each Next click moves
 * to the following channel, and after the last one the presenter either updates the existing
 * automation or saves a new one. Outside advanced mode the schedule runs from sunrise
 * (minInMinutes) to sunset (maxInMinutes), and the first page edits only a night brightness that
 * is written at both of those end points.
 */
package com.melvatro.fishbit.equipment.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.ColorChannelFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.SchedulePresetFB;
import com.melvatro.fishbit.commons.models.SegmentFB;
import com.melvatro.fishbit.commons.views.ColorChannelsDialog;
import com.melvatro.fishbit.commons.views.ColorsChartFB;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.SegmentViewFB;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.equipment.presenters.SuncycleLightsPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ScheduleUtils;
import com.melvatro.fishbit.utils.StringUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import nucleus.factory.RequiresPresenter;

import org.apache.commons.collections4.map.LinkedMap;
import org.joda.time.DateTime;

/**
 * The presenter is created through the annotation, and this screen receives the brightness, time,
 * remove and insert events of every SegmentViewFB row it builds.
 */
@RequiresPresenter(SuncycleLightsPresenter.class)
public class ScheduleSuncycleActivity extends BaseNucleusActivity<SuncycleLightsPresenter>
        implements SegmentViewFB.BrightnessChangedListener, SegmentViewFB.TimeChangedListener, SegmentViewFB.RemoveButtonListener, SegmentViewFB.InsertButtonListener {
    /**
     * Keys under which the channel list's cache key and the two channel indices are kept across a
     * restart.
     */
    public static final String EXTRA_CHANNEL_LIST = "extra_channel_list";
    public static final String EXTRA_MOON_LIGHT_CHANNEL_INDEX = "extra_moon_light_channel_index";
    public static final String EXTRA_WORKING_CHANNEL_INDEX = "extra_working_channel_index";
    /**
     * Shown when the working channel's map has no value at the sunrise minute.
     */
    private static final String DEFAULT_NIGHT_TIME_BRIGHTNESS = "10%";
    /**
     * Upper bound on segment rows outside advanced mode.
     */
    private static final int COMMON_MAX_SEGMENT = 14;
    /**
     * Upper bound on segment rows in advanced mode, and the value kept when readIntent returns
     * early.
     */
    private static final int ADVANCE_MODE_MAX_SEGMENT = 16;
    /**
     * 08:00 as minutes of the day, the default sunrise.
     */
    private static final int DEFAULT_MIN = 8 * 60;
    /**
     * 22:00 as minutes of the day, the default sunset.
     */
    private static final int DEFAULT_MAX = 22 * 60;
    public static final String ADVANCED_MODE = "advanced_mode";
    /**
     * Intent extra keys; LIGHT, AUTOMATION and SCHEDULE_PRESET carry ModelCache keys rather than
     * the objects themselves.
     */
    public static final String LIGHT = "equipment";
    public static final String AUTOMATION = "existing_automation";
    public static final String MIN_IN_MINUTES = "minimum_in_minutes";
    public static final String MAX_IN_MINUTES = "maximum_in_minutes";
    public static final String SCHEDULE_PRESET = "schedule_preset";


    @BindView(R.id.addSegment)
    View addSegmentButton;
    @BindView(R.id.maxSegments)
    View maxSegmentsButton;
    @BindView(R.id.segmentsView)
    ScrollView segmentsView;
    @BindView(R.id.copyFromDropdown)
    DropdownFB ddCopyFrom;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindView(R.id.chart)
    ColorsChartFB chartFB;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.nightTimeBrightnessEditText)
    EditText etNightTimeBrightness;
    @BindView(R.id.moonPhasesSwitch)
    SwitchFB moonPhasesSwitch;
    @BindView(R.id.blueView)
    View blueView;
    @BindView(R.id.moonlightChannelExplanation)
    TextView moonlightChannelExplanation;

    private EquipmentFB equipment;
    /**
     * Non-null only when an automation key was passed, and this switches the screen into edit
     * mode.
     */
    private AutomationFB existingAutomation;
    private boolean advancedMode = false;
    /**
     * readIntent sets this to 14 or 16, and manageAddButton compares segmentCount against it.
     */
    private int maxSegments = ADVANCE_MODE_MAX_SEGMENT;
    /**
     * Sunrise and sunset in minutes of the day; advanced mode widens them to 0 and 1439.
     */
    private int minInMinutes = DEFAULT_MIN;
    private int maxInMinutes = DEFAULT_MAX;
    /**
     * Holds one channel per connection, and nextChannel and previousChannel look both lists up
     * with the same index.
     */
    private List<ColorChannelFB> channels = new LinkedList<>();
    /**
     * The other channels offered by the copy dropdown, rebuilt each time a channel page is
     * populated.
     */
    private List<ColorChannelFB> copyFromList;
    private List<EquipConnectionFB> connections = new LinkedList<>();
    /**
     * Index of the channel that carries the moonlight; it is 0 unless onCreate moves it.
     */
    private int moonlightChannelIndex = 0;
    /**
     * Index of the page being edited; -1 means the moonlight channel at moonlightChannelIndex is
     * edited on its own first page.
     */
    private int workingChannelIndex = 0;
    private ColorChannelFB workingChannel;
    private EquipConnectionFB workingConnection;
    /**
     * Number of rows added since the last rebuild; it gives each new row its 1-based segment
     * number.
     */
    private int segmentCount = 0;
    private SchedulePresetFB schedulePreset;
    /**
     * Minute of a row just added, kept so that the row is highlighted once after the next rebuild.
     */
    private Integer lastSegmentAdded = null;
    private boolean editMode = false;
    /**
     * Set by manageAddButton when the row limit is hit, and reported to the presenter when the
     * channel changes or the screen is destroyed.
     */
    private boolean maximumSegmentsReached = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_suncycle_activity);
        ButterKnife.bind(this);
        segmentsView.setSmoothScrollingEnabled(true);
        // Must run before the toolbar and chart are set up, because it fills in equipment, the
        // mode and the sunrise and sunset range.
        readIntent(getIntent());
        // readIntent finishes the screen when its light is not in the cache.
        if (isFinishing()) {
            return;
        }
        ActionBar supportActionBar = ToolbarHelperFB.setUpToolbar(this);
        if (equipment != null && equipment.getName() != null) {
            supportActionBar.setTitle(getString(R.string.equipment_title_schedule) + " " + equipment.getName());
        }
        // Stays up until onChannelsReceived or onError dismisses it.
        showProgressDialog();
        // The chart's x axis spans sunrise to sunset, or the whole day in advanced mode.
        chartFB.setXValues(minInMinutes, maxInMinutes);
        if (existingAutomation != null && !advancedMode) {
            // Only the moon phases switch is restored here; the channel schedules come later from
            // processSchedule.
            setExistingMoonPhases(existingAutomation);
        }
        if (savedInstanceState == null) {
            if (!advancedMode) {
                // On a fresh start, a light whose product string matches this literal begins on a
                // separate moonlight page (-1) that edits the channel at index 4.
                if ("reefbreeders-light-v1".equals(equipment.getProduct())) {
                    workingChannelIndex = -1;
                    moonlightChannelIndex = 4;
                }
            }
        } else {
            // On a restart the edited channels come back from the cache instead of being rebuilt,
            // and processChannels and processSchedule then keep their maps.
            String channelListKey = savedInstanceState.getString(EXTRA_CHANNEL_LIST);
            channels = ModelCache.getColorChannelFBsCache().mustGet(channelListKey);
            workingChannelIndex = savedInstanceState.getInt(EXTRA_WORKING_CHANNEL_INDEX);
            moonlightChannelIndex = savedInstanceState.getInt(EXTRA_MOON_LIGHT_CHANNEL_INDEX);
        }
        // The reply arrives at onChannelsReceived, or at onError on failure.
        getPresenter().requestChannels(equipment);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list itself goes into the in-memory cache, and only its key goes into the bundle.
        String channelKey = ModelCache.getColorChannelFBsCache().put(channels);
        outState.putString(EXTRA_CHANNEL_LIST, channelKey);
        outState.putInt(EXTRA_MOON_LIGHT_CHANNEL_INDEX, moonlightChannelIndex);
        outState.putInt(EXTRA_WORKING_CHANNEL_INDEX, workingChannelIndex);
    }

    private void setExistingMoonPhases(AutomationFB existingAutomation) {
        // Takes the first action of type "suncycle"; if there is none, or it has no parameters,
        // the switch is left as it is.
        AutomationActionFB existingAction = null;
        for (AutomationActionFB a : existingAutomation.getActions()) {
            if (a.getType().equals("suncycle")) {
                existingAction = a;
                break;
            }
        }
        if (existingAction != null && existingAction.getParameters() != null) {
            AutomationParametersFB parameters = existingAction.getParameters();
            moonPhasesSwitch.setChecked(parameters.isMoonPhases());
        }
    }

    private void readIntent(Intent intent) {
        // With no intent or no extras, every field keeps its default and equipment stays null.
        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        try {
            String equipKey = extras.getString(LIGHT);
            // mustGet failing ends the screen here, and onCreate checks isFinishing right after
            // this call.
            equipment = ModelCache.getEquipmentCache().mustGet(equipKey);
        } catch (Exception e) {
            System.out.println(e);
            finish();
            return;
        }

        String autoKey = extras.getString(AUTOMATION);
        if (autoKey != null) {
            existingAutomation = ModelCache.getAutomationCache().mustGet(autoKey);
        }

        // When the Schedule Light screen from Edit Schedule
        editMode = existingAutomation != null;
        // Advanced mode covers the whole day, 0 to 1439 (23:59), turns moon phases off and allows
        // 16 rows.
        if (extras.getBoolean(ADVANCED_MODE)) {
            advancedMode = true;
            minInMinutes = 0;
            maxInMinutes = 23 * 60 + 59;
            moonPhasesSwitch.setChecked(false);
            maxSegments = ADVANCE_MODE_MAX_SEGMENT;
        } else {
            if (editMode) {
                try {
                    // For the product matched in onCreate, an edited schedule takes its range from
                    // the extras; otherwise it takes sunrise and sunset from the first action's
                    // parameters, and any exception falls back to 480 and 1320.
                    if (equipment.getProduct().equals("reefbreeders-light-v1")) {
                        minInMinutes = extras.getInt(MIN_IN_MINUTES, DEFAULT_MIN);
                        maxInMinutes = extras.getInt(MAX_IN_MINUTES, DEFAULT_MAX);
                    } else {
                        AutomationParametersFB params = existingAutomation.getActions().get(0).getParameters();
                        minInMinutes = params.retrieveSunriseInMinutes();
                        maxInMinutes = params.retrieveSunsetInMinutes();
                    }
                } catch (Exception ignored) {
                    // default values for sunrise and sunset
                    minInMinutes = DEFAULT_MIN;
                    maxInMinutes = DEFAULT_MAX;
                }
            } else {
                // A new schedule takes its range from the extras, or 08:00 to 22:00 when they are
                // absent.
                minInMinutes = extras.getInt(MIN_IN_MINUTES, DEFAULT_MIN);
                maxInMinutes = extras.getInt(MAX_IN_MINUTES, DEFAULT_MAX);
            }
            maxSegments = COMMON_MAX_SEGMENT;
        }
        // A preset is read only for a new schedule; in edit mode the existing automation supplies
        // the segments.
        if (!editMode) {
            String presetKey = extras.getString(SCHEDULE_PRESET);
            if (presetKey != null) {
                schedulePreset = ModelCache.getSchedulePresetFBCache().mustGet(presetKey);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A limit still reached when the screen closes is reported with the flag set to true.
        if (maximumSegmentsReached) {
            getPresenter().alertSlackMaxSegments(workingChannel, true);
        }
        super.onDestroy();
    }

    private boolean nextChannel() {
        // Before moving on, a limit reached on the previous channel is reported with the flag set
        // to false and then cleared.
        if (workingChannel != null && maximumSegmentsReached) {
            getPresenter().alertSlackMaxSegments(workingChannel, false);
            maximumSegmentsReached = false;
        }
        // Returns false once the index has passed the last connection, and nextClicked takes that
        // as the signal to save.
        if (!(workingChannelIndex < connections.size())) {
            return false;
        }
        // -1 stands for the moonlight page, so the channel at moonlightChannelIndex is loaded.
        if (workingChannelIndex == -1) {
            workingConnection = connections.get(moonlightChannelIndex);
            workingChannel = channels.get(moonlightChannelIndex);
        } else {
            workingConnection = connections.get(workingChannelIndex);
            workingChannel = channels.get(workingChannelIndex);
        }
        populateWorkingChannel();
        return true;
    }

    /**
     * True for the first page of the walk; && binds tighter than ||, so an index of -1 counts on
     * its own.
     */
    private boolean isFirstWorkingChannel() {
        // if moonlightChannelIndex = workingChannelIndex = 0 => first channel
        // reef breeder  workingChannelIndex = -1 => moon light
        return (moonlightChannelIndex == 0) && (workingChannelIndex == 0)
                || workingChannelIndex == -1;
    }

    private void populateWorkingChannel() {
        // Outside advanced mode the first page shows only the night brightness field; every other
        // page shows the full segment editor.
        if (!advancedMode && isFirstWorkingChannel()) {
            blueView.setVisibility(View.VISIBLE);
            // On the -1 page, an HTML explanation tinted with the connection's color names the
            // channel that carries the moonlight.
            if (workingChannelIndex == -1) {
                String explanationText = getString(R.string.equipment_text_virtual_moonlight_channel_explanation,
                        workingConnection.getModeOptions().getColor().getHex(), workingChannel.getName());
                moonlightChannelExplanation.setText(Html.fromHtml(explanationText));
                moonlightChannelExplanation.setVisibility(View.VISIBLE);
            } else {
                moonlightChannelExplanation.setVisibility(View.GONE);
            }
            contentView.setVisibility(View.GONE);
            ddCopyFrom.setVisibility(View.GONE);

            // The night value is read at the sunrise minute and shown as a percentage; 0.1 becomes
            // "10.0%". Setting the text fires the text listeners, which write the value back at
            // sunrise and sunset.
            LinkedMap<Integer, Double> map = workingChannel.getMinuteAndBrightnessMap();
            if (!map.isEmpty() && map.get(Integer.valueOf(minInMinutes)) != null) {
                Double brightness = map.get(Integer.valueOf(minInMinutes)) * 100;
                etNightTimeBrightness.setText(brightness + "%");
            } else {
                etNightTimeBrightness.setText(DEFAULT_NIGHT_TIME_BRIGHTNESS);
            }

            // The first page has no segment rows, so both row buttons are hidden.
            addSegmentButton.setVisibility(View.GONE);
            maxSegmentsButton.setVisibility(View.GONE);
        } else {
            blueView.setVisibility(View.GONE);
            moonlightChannelExplanation.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            addSegmentButton.setVisibility(View.VISIBLE);
            maxSegmentsButton.setVisibility(View.GONE);
            ddCopyFrom.setVisibility(View.VISIBLE);
            // Clears the label left by a copy made on an earlier page.
            ddCopyFrom.setText(null);
            LinkedMap<Integer, Double> map = workingChannel.getMinuteAndBrightnessMap();
            setMapToChart(workingChannel, map, true);


            // The dropdown offers every channel except the working one; when the moonlight sits on
            // channel 0 outside advanced mode, channel 0 is also dropped from later pages. With
            // channels A, B and C and the working index at 2, C is removed and then A, leaving
            // [B].
            copyFromList = new LinkedList<>(channels);
            if (copyFromList.size() > 0) {
                copyFromList.remove(workingChannelIndex);
                if (!advancedMode && moonlightChannelIndex == 0 && workingChannelIndex > 0) {
                    copyFromList.remove(0);
                }
            }

            // The dropdown is hidden when no other channel is left to copy from.
            if (copyFromList.size() <= 0) {
                ddCopyFrom.setVisibility(View.GONE);
            }
        }

        String channelName = workingChannel.getName();
        // Outside advanced mode, the channel that carries the moonlight is labelled as such when
        // it isn't channel 0, and the first page is titled "Moonlight".
        if (!advancedMode) {
            if (workingChannelIndex == moonlightChannelIndex && workingChannelIndex > 0) {
                channelName += " (with moonlight)";
            } else if (isFirstWorkingChannel()) {
                channelName = "Moonlight";
            }
        }
        // The title is HTML, tinted with the connection's color hex value.
        String titleText = getString(R.string.equipment_text_schedule_channel,
                workingConnection.getModeOptions().getColor().getHex(), channelName);
        tvTitle.setText(Html.fromHtml(titleText));
        populateSegmentsEditorWithHashMap(workingChannel.getMinuteAndBrightnessMap());
    }

    @OnTextChanged(value = R.id.nightTimeBrightnessEditText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void brightnessChanging(CharSequence s) {
        String formatted = StringUtilsFB.formatDecimalWithPercentage(s);
        if (formatted == null || !formatted.equals(s.toString())) {
            etNightTimeBrightness.setText(formatted);
        }
    }

    @OnTextChanged(value = R.id.nightTimeBrightnessEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void brightnessTextChanged(CharSequence s) {
        if (workingChannel == null) {
            return;
        }
        String str = s.toString().trim().replaceAll("%", "").replaceAll(" ", "").trim();
        if (str.isEmpty()) {
            str = "0";
        }
        double dBrightness;
        try {
            dBrightness = Double.valueOf(str) / 100;
        } catch (NumberFormatException e) {
            dBrightness = 0;
        }

        if (dBrightness > 1.0) {
            dBrightness = 1.0;
            etNightTimeBrightness.setText("100%");
        }

        String namePercent = etNightTimeBrightness.getText().toString();
        if (namePercent != null && !namePercent.isEmpty()) {
            // Puts the cursor just before the last character, which is the trailing "%" in
            // formatted text.
            etNightTimeBrightness.setSelection(namePercent.length() - 1);
        }

        LinkedMap<Integer, Double> map = workingChannel.getMinuteAndBrightnessMap();
        // The night value is written at both sunrise and sunset, so the schedule starts and ends
        // at that level.
        map.put(minInMinutes, dBrightness);
        map.put(maxInMinutes, dBrightness);

        // When the map holds only those two points, two zero points are added 15% of the span
        // inward. With 480 and 1320 the span is 840 and the step is 126, giving zeros at 606 and
        // 1194; results past midnight wrap back into 0..1439.
        if (map.size() == 2) {
            // Centralizes segments
            int extraTime = (int) (0.15 * Math.abs(maxInMinutes - minInMinutes));
            int m1 = minInMinutes + extraTime;
            if (m1 >= 1440) {
                m1 -= 1440;
            }
            int m2 = maxInMinutes - extraTime;
            if (m2 < 0) {
                m2 += 1440;
            }
            map.put(m1, 0.0);
            map.put(m2, 0.0);
        }
        setMapToChart(workingChannel, map, true);
    }

    private void copySegmentsFrom(ColorChannelFB channel) {
        // Copies from a clone so that the source channel's map is left unchanged.
        LinkedMap<Integer, Double> minuteAndBrightnessMap = channel.getMinuteAndBrightnessMap().clone();
        // Outside advanced mode the copied sunrise and sunset points are reset to 0.0, so the
        // source's night value isn't taken over; the key order this leaves is resorted when the
        // editor is rebuilt.
        if (!advancedMode) {
            minuteAndBrightnessMap.remove(Integer.valueOf(minInMinutes));
            minuteAndBrightnessMap.put(minInMinutes, 0.0);
            minuteAndBrightnessMap.remove(Integer.valueOf(maxInMinutes));
            minuteAndBrightnessMap.put(maxInMinutes, 0.0);
        }
        populateSegmentsEditorWithHashMap(minuteAndBrightnessMap);
        setMapToChart(workingChannel, minuteAndBrightnessMap, true);
    }

    /**
     * Rebuilds every row from the map, sorted from sunrise onward, and stores the sorted map back
     * into the working channel through setMapToChart.
     */
    public void populateSegmentsEditorWithHashMap(LinkedMap<Integer, Double> minuteAndBrightnessMap) {
        contentView.removeAllViews();
        segmentCount = 0;
        minuteAndBrightnessMap = getSortedSegmentsMap(minuteAndBrightnessMap);
        Set<Integer> keySet = minuteAndBrightnessMap.keySet();
        // With one point or fewer, remove buttons are hidden so that the last point can't be
        // deleted.
        boolean hideRemoveButton = keySet.size() <= 1;
        // Rows are built only for pages that show the segment editor, which excludes the night
        // brightness page.
        if (advancedMode || !isFirstWorkingChannel()) {
            addSegmentButton.setVisibility(View.VISIBLE);
            maxSegmentsButton.setVisibility(View.GONE);
            for (Integer minuteInDay : keySet) {
                // Outside advanced mode the sunrise and sunset points get no row, because the
                // night brightness field owns them.
                if (!advancedMode && (minuteInDay == minInMinutes || minuteInDay == maxInMinutes)) {
                    continue;
                }

                SegmentViewFB segmentView = addSegmentView(hideRemoveButton);
                segmentView.setBrightness(minuteAndBrightnessMap.get(minuteInDay));
                // The listener is detached while the initial time is set, so that loading a row
                // doesn't move its map entry through onTimeChanged.
                segmentView.setTimeChangedListener(null);
                segmentView.setTime(DateTime.now().withTime(minuteInDay / 60, minuteInDay % 60, 0, 0));
                // Ties the row to its map key, which the brightness, time and remove handlers use
                // to find its entry.
                segmentView.setHasMapKey(minuteInDay);
                segmentView.setTimeChangedListener(this);

                // The Integer is unboxed, so this compares minute values; the newly added row is
                // highlighted once and the marker cleared.
                if (lastSegmentAdded != null && lastSegmentAdded == segmentView.getTimeInMinutes()) {
                    lastSegmentAdded = null;
                    segmentView.highlight();
                }
            }
            manageAddButton();
        }
        setMapToChart(workingChannel, minuteAndBrightnessMap, true);
    }

    /**
     * Returns a new LinkedMap whose insertion order follows ScheduleUtils' ordering of the keys
     * relative to sunrise; the map passed in is not reordered.
     */
    private LinkedMap<Integer, Double> getSortedSegmentsMap(LinkedMap<Integer, Double> segments) {
        List<Integer> keyList = new ArrayList<>(segments.keySet());
        ScheduleUtils.sortTimeSegments(keyList, minInMinutes);

        LinkedMap<Integer, Double> map = new LinkedMap<>();
        for (Integer key : keyList) {
            map.put(key, segments.get(key));
        }
        return map;
    }

    @OnClick(R.id.addSegment)
    protected void addSegmentClicked() {
        // The new row has no map key yet; its time goes into the map once the row reports a time
        // change through onTimeChanged.
        SegmentViewFB segmentView = addSegmentView(false);
        int max = maxInMinutes;
        int min = minInMinutes;
        LinkedMap<Integer, Double> minuteAndBrightnessMap = workingChannel.getMinuteAndBrightnessMap();
        // Uses the last two keys in sunrise-relative order. With fewer than two keys the lookup
        // throws: a single key still becomes max while min stays at sunrise, and an empty map
        // leaves both at their defaults.
        try {
            List<Integer> keyList = new ArrayList<>(minuteAndBrightnessMap.keySet());
            ScheduleUtils.sortTimeSegments(keyList, minInMinutes);
            max = keyList.get(keyList.size() - 1);
            min = keyList.get(keyList.size() - 2);
        } catch (Exception ignored) {
        }

        int nPoint;
        // Advanced mode starts an empty schedule at 08:00; otherwise it goes a quarter of the way
        // from the last point to 23:59, so 1200 gives 1259 and is capped at 1439.
        if (advancedMode) {
            if (minuteAndBrightnessMap.size() == 0) {
                nPoint = 8 * 60;
            } else {
                nPoint = (int) (max + 0.25 * (maxInMinutes - max));
                if (nPoint >= 24 * 60) {
                    nPoint = 24 * 60 - 1;
                }
            }
        } else {
            // Outside advanced mode the point lies a quarter of the way between the last two
            // points: 1194 and 1320 give 1225. A gap across midnight is measured through 1440, so
            // 1380 and 60 give 1410.
            if (min < max) {
                nPoint = (int) (min + 0.25 * (max - min));
            } else {
                nPoint = (int) (min + 0.25 * (max + 24 * 60 - min));
                if (nPoint >= 24 * 60) {
                    nPoint -= 24 * 60;
                }
            }
        }
        // Rounds the time down to a multiple of five minutes.
        nPoint -= nPoint % 5;
        segmentView.setTime(DateTime.now().withTime(nPoint / 60, nPoint % 60, 0, 0));
        // The row is highlighted when the editor is next rebuilt.
        lastSegmentAdded = segmentView.getTimeInMinutes();
        manageAddButton();
        // Posted so that it runs after layout, when the new row's top position is known.
        segmentsView.post(() -> segmentsView.smoothScrollTo(0, segmentView.getTop() + 40));

    }

    @OnClick(R.id.copyFromDropdown)
    protected void copyFromClicked() {
        // Picks a source channel and then asks for confirmation; only Confirm overwrites the
        // working schedule.
        ColorChannelsDialog.show(copyFromList, this, channel -> new AlertDialog.Builder(ScheduleSuncycleActivity.this, R.style.AlertDialogTheme)
                .setTitle("Are you sure?")
                .setMessage("This will overwrite any changes you have made to this color channel's schedule")
                .setPositiveButton("Confirm", (dialog, which) -> {
                    ddCopyFrom.setText(channel.getName());
                    copySegmentsFrom(channel);
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show());
    }

    /**
     * Appends a row at the end of the list with the screen's time range and the next 1-based
     * number, and registers this screen for all four kinds of row events.
     */
    private SegmentViewFB addSegmentView(boolean hideRemoveButton) {
        SegmentViewFB view = new SegmentViewFB(this);
        view.setRange(minInMinutes, maxInMinutes);
        view.setSegmentNumber(++segmentCount);
        view.setHideRemoveButton(hideRemoveButton);
        view.setBrightnessChangedListener(this);
        view.setRemoveButtonListener(this);
        view.setInsertButtonListener(this);
        view.setTimeChangedListener(this);
        contentView.addView(view);
        return view;
    }

    private void manageAddButton() {
        // With maxSegments 14 and 14 rows, the add button gives way to the max indicator and the
        // limit flag is set.
        boolean addButtonVisible = segmentCount < maxSegments;
        maximumSegmentsReached = !addButtonVisible;
        addSegmentButton.setVisibility(addButtonVisible ? View.VISIBLE : View.GONE);
        maxSegmentsButton.setVisibility(!addButtonVisible ? View.VISIBLE : View.GONE);
        int count = contentView.getChildCount();
        // The last row never shows an insert button, and the other rows lose theirs once the limit
        // is reached.
        for (int i = 0; i < count; i++) {
            View childView = contentView.getChildAt(i);
            if (i == count - 1) {
                ((SegmentViewFB) childView).setHideInsertButton(true);
            } else {
                ((SegmentViewFB) childView).setHideInsertButton(!addButtonVisible);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation passes through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public Integer onBrightnessChanged(double brightnessInDecimal, SegmentViewFB sourceSegment) {
        if (workingChannel == null) {
            return null;
        }
        LinkedMap<Integer, Double> minuteAndBrightnessMap = workingChannel.getMinuteAndBrightnessMap();
        Integer key = sourceSegment.getHasMapKey();
        if (key != null) {
            minuteAndBrightnessMap.put(key, brightnessInDecimal);
            setMapToChart(workingChannel, minuteAndBrightnessMap, true);
            return key;
        }
        return null;
    }

    @Override
    public Integer onTimeChanged(int timeInMinutes, SegmentViewFB sourceSegment) {
        LinkedMap<Integer, Double> minuteAndBrightnessMap = workingChannel.getMinuteAndBrightnessMap();
        Integer key = sourceSegment.getHasMapKey();
        Double brightness = minuteAndBrightnessMap.get(key);
        if (brightness == null) {
            brightness = sourceSegment.getBrightness();
        }
        minuteAndBrightnessMap.remove(key);
        minuteAndBrightnessMap.put(timeInMinutes, brightness);
        setMapToChart(workingChannel, minuteAndBrightnessMap, true);
        getPresenter().populateSegments(minuteAndBrightnessMap);
        return timeInMinutes;
    }

    /**
     * Stores the map in the channel and redraws its data set. An index of -1 means the channel
     * isn't on the chart yet.
     */
    private void setMapToChart(ColorChannelFB channel, LinkedMap<Integer, Double> data, boolean update) {
        if (channel == null) {
            return;
        }
        channel.setMinuteAndBrightnessMap(data);
        int oldIndex = channel.getDataSetIndex();
        int newIndex = chartFB.setData(channel, oldIndex, update);
        // Every channel whose data set index was above the replaced one moves down one place, and
        // the channel itself takes the index setData returns.
        if (oldIndex > -1) {
            for (ColorChannelFB c : channels) {
                if (c.getDataSetIndex() > oldIndex) {
                    c.setDataSetIndex(c.getDataSetIndex() - 1);
                }
            }
        }
        channel.setDataSetIndex(newIndex);
    }

    @OnClick(R.id.next)
    protected void nextClicked() {
        workingChannelIndex++;
        if (nextChannel()) {
            return;
        }
        showProgressDialog();
        if (editMode) {
            // A false return from updateAutomation is shown at once as an error; otherwise the
            // result arrives at onSaveSuccess or onError.
            if (!getPresenter().updateAutomation(channels, moonPhasesSwitch.isChecked(),
                    existingAutomation, minInMinutes, maxInMinutes)) {
                dismissProgressDialog();
                Toast.makeText(this, R.string.commons_error_default, Toast.LENGTH_LONG).show();
            }
        } else {
            getPresenter().saveNewAutomation(channels, moonPhasesSwitch.isChecked(), equipment,
                    minInMinutes, maxInMinutes, advancedMode);
        }
    }

    @Override
    public void onRemoveClicked(SegmentViewFB sourceSegment) {
        LinkedMap<Integer, Double> minuteAndBrightnessMap = workingChannel.getMinuteAndBrightnessMap();
        minuteAndBrightnessMap.remove(sourceSegment.getHasMapKey());
        contentView.removeView(sourceSegment);
        setMapToChart(workingChannel, minuteAndBrightnessMap, true);
        getPresenter().populateSegments(minuteAndBrightnessMap);
    }

    @Override
    public void onInsertClicked(SegmentViewFB currView) {
        // Segment numbers are 1-based, so the child at currView's number is the row after it, and
        // its time bounds the new point; with no such row, or a time of -1, sunset is used.
        SegmentViewFB prevView = (SegmentViewFB) contentView.getChildAt(currView.getSegmentNumber());
        int prevTime = currView.getTimeInMinutes();
        int nextTime = prevView == null ? maxInMinutes : prevView.getTimeInMinutes();
        if (nextTime == -1) {
            nextTime = maxInMinutes;
        }
        // Places the point a quarter of the way toward the next time, wrapping across midnight:
        // 600 to 720 gives 630, and 1400 to 60 gives 1425. The new row is still appended at the
        // end of the list.
        int nPoint;
        if (prevTime < nextTime) {
            nPoint = (int) (prevTime + 0.25 * (nextTime - prevTime));
        } else {
            nPoint = (int) (prevTime + 0.25 * (nextTime + 1440 - prevTime));
            if (nPoint >= 1440) {
                nPoint -= 1440;
            }
        }

        nPoint -= nPoint % 5;
        SegmentViewFB segmentView = addSegmentView(false);
        segmentView.setTime(DateTime.now().withTime(nPoint / 60, nPoint % 60, 0, 0));
        lastSegmentAdded = segmentView.getTimeInMinutes();
        manageAddButton();
        segmentsView.post(() -> segmentsView.smoothScrollTo(0, prevView.getTop()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK returned for request 934 is passed on as this screen's own result, and the
        // screen closes.
        if (requestCode == 934 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stretches a schedule drawn for one sunrise and sunset onto the current range, taking keys in
     * the map's insertion order. The first key lands on the new sunrise, and each later key moves
     * on from the previous new minute by the original gap times the scale.
     */
    private LinkedMap<Integer, Double> scaleSegments(String originSunrise, String originSunset,
                                                     LinkedMap<Integer, Double> colorMinuteAndBrightnessMap) {
        int oriSunrise;
        int oriSunset;
        try {
            oriSunrise = StringUtilsFB.getTimeInMinutesFrom(originSunrise);
            oriSunset = StringUtilsFB.getTimeInMinutesFrom(originSunset);
            // An overnight range is measured through 1440 so that its span stays positive.
            if (oriSunrise > oriSunset) {
                oriSunset += 1440;
            }
        } catch (Exception ex) {
            Log.e("scaleSegments", "Invalid sunrise or sunset given", ex);
            // If sunrise or sunset can't be parsed, the input map is returned unchanged.
            return colorMinuteAndBrightnessMap;
        }
        int newSunrise = minInMinutes;
        int newSunset = maxInMinutes;
        if (newSunrise > newSunset) {
            newSunset += 1440;
        }

        LinkedMap<Integer, Double> newColorMinuteAndBrightnessMap = new LinkedMap<>(colorMinuteAndBrightnessMap.size());
        // -1 marks the first pass of the loop.
        Integer oriMinuteLast = -1, oriMinute, newMinute = -1;
        // With an original range of 480 to 1200 and a new one of 420 to 1260, the scale is
        // 840/720; keys 480, 600 and 1200 become 420, 560 and 1260.
        double scale = (newSunset - newSunrise) / (double) (oriSunset - oriSunrise);
        for (Integer oriMinuteTmp : colorMinuteAndBrightnessMap.keySet()) {
            if (oriMinuteLast == -1) {
                newMinute = newSunrise;
            } else {
                oriMinute = oriMinuteTmp - oriMinuteLast;
                // A negative gap means the schedule crossed midnight, so a day is added to it.
                if (oriMinute < 0) {
                    oriMinute += 24 * 60;
                }
                newMinute = (int) Math.round(newMinute + oriMinute * scale);
                if (newMinute >= 1440) {
                    newMinute -= 1440;
                }
            }
            newColorMinuteAndBrightnessMap.put(newMinute, colorMinuteAndBrightnessMap.get(oriMinuteTmp));
            oriMinuteLast = oriMinuteTmp;
        }
        // Makes sure that the last point of schedule is at desired sunset position
        Integer lastPoint = newColorMinuteAndBrightnessMap.lastKey();
        // The Integer is unboxed, so this compares minute values; if rounding has left the last
        // point off the new sunset, its value is moved onto sunset.
        if (lastPoint != maxInMinutes) {
            newColorMinuteAndBrightnessMap.put(maxInMinutes, newColorMinuteAndBrightnessMap.remove(lastPoint));
        }
        return newColorMinuteAndBrightnessMap;
    }

    private void processSchedule() {
        // Scaling happens only when the stored sunrise or sunset differs from the current range;
        // if reading them throws, mustScale stays false.
        boolean mustScale = false;
        int oldSunset, oldSunrise;
        AutomationActionFB action = existingAutomation.getActions().get(0);
        if (action != null && action.getParameters() != null && action.getParameters().getConnections() != null) {
            AutomationParametersFB parameters = existingAutomation.getActions().get(0).getParameters();
            try {
                oldSunrise = parameters.retrieveSunriseInMinutes();
                oldSunset = parameters.retrieveSunsetInMinutes();
                mustScale = (oldSunrise != minInMinutes || oldSunset != maxInMinutes);
            } catch (Exception ex) {
            }

            // parses existing suncycle based on input data
            for (AutomationConnectionFB sc : action.getParameters().getConnections()) {
                // Builds each channel from the stored automation connection, matched to one of the
                // light's connections.
                ColorChannelFB channelFB = ColorChannelFB.fromScriptConnection(sc, sc.findEquipmentConnection(connections));
                LinkedMap<Integer, Double> colorMinuteAndBrightnessMap = channelFB.getMinuteAndBrightnessMap();
                if (mustScale) {
                    colorMinuteAndBrightnessMap = scaleSegments(parameters.getSunrise(), parameters.getSunset(),
                            colorMinuteAndBrightnessMap);
                }
                ColorChannelFB existingChannelFB;
                // A channel already in the list, restored after a restart, keeps its own map and
                // is not added again.
                int indexChannelList = channels.indexOf(channelFB);
                boolean contains = indexChannelList != -1;
                if (contains) {
                    existingChannelFB = channels.get(indexChannelList);
                } else {
                    existingChannelFB = channelFB;
                }
                // Reset to -1 so that setMapToChart adds a fresh data set instead of replacing
                // one.
                existingChannelFB.setDataSetIndex(-1);
                if (contains) {
                    colorMinuteAndBrightnessMap = existingChannelFB.getMinuteAndBrightnessMap();
                }
                setMapToChart(existingChannelFB, colorMinuteAndBrightnessMap, false);
                if (!contains) {
                    channels.add(channelFB);
                }
            }
            nextChannel();
        }
    }

    private void processChannels() {
        // Builds one channel per connection, in connection order, so that the channel and
        // connection lists line up by index.
        for (EquipConnectionFB c : connections) {
            ColorChannelFB channelFB = new ColorChannelFB(c);
            LinkedMap<Integer, Double> map = new LinkedMap<>();
            // A preset supplies the segments of the channel that matches the connection's current
            // mode; outside advanced mode they are stretched from the preset's sunrise and sunset
            // to the current range.
            if (schedulePreset != null) {
                for (SegmentFB presetSegment : schedulePreset.getChannelByColor(c.getCurrentMode()).getSegments()) {
                    map.put(presetSegment.getTimeInMinutes(), presetSegment.getValueDouble());
                }
                if (!advancedMode) {
                    String sunrise = schedulePreset.getSunrise();
                    String sunset = schedulePreset.getSunset();
                    map = scaleSegments(sunrise, sunset, map);
                }
            }
            ColorChannelFB existingChannelFB;
            int indexChannelList = channels.indexOf(channelFB);
            boolean contains = indexChannelList != -1;
            if (contains) {
                existingChannelFB = channels.get(indexChannelList);
            } else {
                existingChannelFB = channelFB;
            }
            existingChannelFB.setDataSetIndex(-1);
            if (contains) {
                map = existingChannelFB.getMinuteAndBrightnessMap();
            }
            // An empty schedule gets a single zero point at 08:00 in advanced mode, or zero points
            // at sunrise and sunset otherwise.
            if (map.isEmpty()) {
                if (advancedMode) {
                    map.put(8 * 60, 0.0);
                } else {
                    map.put(minInMinutes, 0.0);
                    map.put(maxInMinutes, 0.0);
                }
            }
            setMapToChart(existingChannelFB, map, false);
            if (!contains) {
                channels.add(channelFB);
            }
        }
    }

    /**
     * Presenter callback: builds the channels from the existing automation in edit mode, or from
     * the connections otherwise, and then shows the working channel.
     */
    public void onChannelsReceived(List<EquipConnectionFB> scConns) {
        connections = scConns;
        if (editMode) {
            processSchedule();
        } else if (connections.size() > 0) {
            processChannels();
        }
        dismissProgressDialog();
        nextChannel();
    }

    /**
     * Opens the summary screen with the light and the saved automation passed as cache keys, and
     * closes this screen with RESULT_OK.
     */
    public void onSaveSuccess(AutomationFB automation) {
        dismissProgressDialog();
        Intent intent = new Intent(this, EquipmentSummaryWithSuncycleActivity.class);
        intent.putExtra("device", ModelCache.getEquipmentCache().put(equipment));
        intent.putExtra("automation", ModelCache.getAutomationCache().put(automation));
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void onError(Throwable throwable) {
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, throwable);
        Log.e("SuncycleLights", "Oops! Something went wrong!", throwable);
    }

    @Override
    public void onBackPressed() {
        // Back button on Android, Back gesture on android
        if (isFirstWorkingChannel()) {
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("Are you sure?")
                    .setMessage("If you go back, you will lose any changes to the schedule that you may have made.")
                    .setPositiveButton("Confirm", (dialog, which) -> super.onBackPressed())
                    .setNegativeButton("Stay", (dialog, which) -> dialog.cancel())
                    .show();

        } else {
            previousChannel();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike system back, the toolbar's back button always asks to discard and closes the
        // screen, whatever the page.
        if (item.getItemId() == android.R.id.home) {
            // Handles the toolbar's back button
            new AlertDialog.Builder(ScheduleSuncycleActivity.this, R.style.AlertDialogTheme)
                    .setTitle("Are you sure?")
                    .setMessage("If you go back, you will lose any changes to the schedule that you may have made.")
                    .setPositiveButton("Confirm", (dialog, which) -> finish())
                    .setNegativeButton("Stay", (dialog, which) -> dialog.cancel())
                    .show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void previousChannel() {
        // Steps back one page. The index is used directly when the moonlight is on channel 0 (||
        // binds loosest, so that alone is enough) or when it is in range; otherwise the moonlight
        // channel is used, so going back from 0 to -1 loads the channel at moonlightChannelIndex.
        if (!isFirstWorkingChannel()) {
            --workingChannelIndex;
            if (moonlightChannelIndex == 0 || (workingChannelIndex > -1) && (workingChannelIndex < channels.size())
                    && (workingChannelIndex < connections.size())) {
                workingChannel = channels.get(workingChannelIndex);
                workingConnection = connections.get(workingChannelIndex);
            } else {
                workingChannel = channels.get(moonlightChannelIndex);
                workingConnection = connections.get(moonlightChannelIndex);
            }
            populateWorkingChannel();
        }

    }
}

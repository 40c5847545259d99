/*
 * Draws brightness schedules as filled line charts across a window of minutes of the day, one data
 * set per color channel, on a 0 to 1 scale shown as percentages. setXValues must run before
 * setData, because populateData maps each schedule minute onto the labels it builds. setData turns
 * a channel's minute-to-brightness map into entries, adds interpolated points just past both edges
 * so the line spans the whole window, and then adds or replaces a data set. The two inner
 * formatters turn minute labels into quarter-hour clock times and fractions into percents.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ColorChannelFB;
import com.melvatro.fishbit.utils.ScheduleUtils;
import com.melvatro.fishbit.utils.YAxisRendererFB;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.map.LinkedMap;

public class ColorsChartFB extends LineChart {
    LineChart lineChart = this;
    /**
     * Distance in x indexes beyond each edge at which the wrap-around entries are placed, so the
     * connecting line is drawn off-screen on both sides.
     */
    private static final int LINE_CONNECTOR_PADDING = 80;
    /**
     * Minute-of-day strings, one per x index; null until setXValues runs.
     */
    private ArrayList<String> xVals;
    private boolean drawCircles = true;
    /**
     * Hold the unpadded times passed to setXValues; only sunriseMinutes is read later, when
     * populateData orders the schedule minutes.
     */
    private int sunriseMinutes = 0;
    private int sunsetMinutes = 1;

    public ColorsChartFB(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this);
        lineChart.setNoDataText("Loading...");
        lineChart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);
        lineChart.setTouchEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setDescription(null);

        YAxis leftAxis = lineChart.getAxisLeft();

        YAxis rightAxis = lineChart.getAxisRight();

        XAxis xAxis = lineChart.getXAxis();

        // Skipped in the layout editor's edit mode, where the axes keep the default font and text
        // size; on a device the right axis text is 4 sp converted to pixels.
        if (!lineChart.isInEditMode()) {
            Typeface face = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fishbit_font_bk_cd));

            xAxis.setTypeface(face);
            rightAxis.setTypeface(face);
            rightAxis.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, lineChart.getResources().getDisplayMetrics()));
        }

        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(10);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter(new HoursXAxisFormatter());

        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawTopYLabelEntry(true);
        rightAxis.setTextColor(Color.WHITE);
        // With the fixed bounds from setBounds, the only labels drawn are 0% and 100%.
        rightAxis.setShowOnlyMinMax(true);
        rightAxis.setValueFormatter(new UnitYAxisValueFormatter());

        leftAxis.setEnabled(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        // Set default bounds from 0 to 1
        setBounds(0f, 1f);
    }

    /**
     * Fills xVals with one label per minute from the padded start to the padded end, inclusive,
     * stepping from 1439 back to 0. For example 420 and 1140 differ by 720, so padding is 144 and
     * the labels run 276..1284, 1009 in all; 1200 and 300 differ by 900, so padding is 180 and the
     * labels run 1020..1439 and then 0..480. Because the do-while always steps at least once,
     * equal start and end go round the full day, giving 1441 labels with the first repeated at the
     * end. An existing LineData keeps its old labels, since only the field is replaced.
     */
    public void setXValues(int sunriseMinutes, int sunsetMinutes) {
        this.sunriseMinutes = sunriseMinutes;
        this.sunsetMinutes = sunsetMinutes;

        // Unless the whole day is shown, pad both sides by a fraction of the range, wrapping around midnight
        int padding = 0;
        // Padding is skipped when either end sits on a day boundary (0 or 1439); the fields above
        // keep the unpadded values either way.
        if (sunriseMinutes != 0 && sunsetMinutes != 1439) {
            double fraction = 0.2;
            padding = (int) (fraction * Math.abs(sunsetMinutes - sunriseMinutes));
            sunriseMinutes -= padding;
            if (sunriseMinutes < 0) sunriseMinutes += 1440;
            sunsetMinutes += padding;
            if (sunsetMinutes >= 1440) sunsetMinutes -= 1440;
        }
        xVals = new ArrayList<>();
        xVals.add(String.valueOf(sunriseMinutes));
        do {
            sunriseMinutes++;
            if (sunriseMinutes >= 1440) sunriseMinutes = 0;
            xVals.add(String.valueOf(sunriseMinutes));
        } while (sunriseMinutes != sunsetMinutes);
    }

    /**
     * Pins both y axes to the given range with auto-scaling off, refreshing once after the reset
     * and again after the new limits and the renderer are in place.
     */
    private void setBounds(float fixedMinimum, float fixedMaximum) {
        DecimalFormat mFormat = new DecimalFormat("###,###,##0.#####");
        float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, lineChart.getResources().getDisplayMetrics());

        final YAxis rightAxis = lineChart.getAxisRight();
        final YAxis leftAxis = lineChart.getAxisLeft();

        rightAxis.resetAxisMaxValue();
        leftAxis.resetAxisMaxValue();

        rightAxis.resetAxisMinValue();
        leftAxis.resetAxisMinValue();

        lineChart.setAutoScaleMinMaxEnabled(false); // Turning this off allows us to set mins and maxes externally
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();

        rightAxis.setAxisMaxValue(fixedMaximum);
        leftAxis.setAxisMaxValue(fixedMaximum);
        rightAxis.setAxisMinValue(fixedMinimum);
        leftAxis.setAxisMinValue(fixedMinimum);

        lineChart.setRendererLeftYAxis(new YAxisRendererFB(lineChart.getViewPortHandler(), rightAxis, lineChart.getTransformer(rightAxis.getAxisDependency())));
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * After this, setData builds a new LineData from the current xVals whenever getData() returns
     * null.
     */
    public void clearAllData() {
        lineChart.clear();
    }

    /**
     * Circles follow the drawCircles flag as it stands at this moment.
     */
    private LineDataSet makeDataSet(int color, String colorName, ArrayList<Entry> yVals) {
        LineDataSet set1;

        set1 = new LineDataSet(yVals, colorName);

        set1.setColor(color);
        set1.setLineWidth(2f);

        set1.setValueTextSize(9f);
        set1.setFillAlpha(50);
        set1.setFillColor(color);
        set1.setDrawFilled(true);

        set1.setDrawCircles(drawCircles);

        set1.setDrawCircleHole(true);
        set1.setCircleRadius(6f);
        set1.setCircleColor(Color.WHITE);
        set1.setCircleColorHole(color);

        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(false);

        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(color);

        return set1;
    }

    /**
     * Affects only data sets built after the call; setData turns circles off on all older sets
     * anyway.
     */
    public void setDrawCircles(boolean on) {
        drawCircles = on;
    }

    // LinkedMap is sorted by insert order so we can pass here the list of modified color times for available colors
    private ArrayList<Entry> populateData(LinkedMap<Integer, Double> timeSegments) {
        // Entries use the label's index in xVals as x and are returned sorted by that index.
        ArrayList<Entry> yVals = new ArrayList();

        // -1 means no wrap entries are needed.
        Double wrapValue = -1d;

        // The keys are copied into a new list, so sorting it leaves the map's own order untouched.
        ArrayList<Integer> minutes = new ArrayList(timeSegments.keySet());
        ScheduleUtils.sortTimeSegments(minutes, sunriseMinutes);

        // Add an extra Entry to complete the line from one side to the other
        if (minutes.size() > 0) {
            // These are x indexes, counted from the first label of the window.
            int windowStartMinute = Integer.parseInt(xVals.get(0));
            // Adding 1440 before the modulo keeps minutes after midnight non-negative: with the
            // window starting at 1020, key 60 gives (60 - 1020 + 1440) % 1440 = 480.
            int minimumMinuteOfTheDay = (minutes.get(0) - windowStartMinute + 1440) % 1440;
            int maximumMinuteOfTheDay = (minutes.get(minutes.size()-1) - windowStartMinute + 1440) % 1440;
            int maximumMinuteOfTheCurrentTimeframe = xVals.size() -1;

            // Interpolates the level where the line leaves the right edge and re-enters on the
            // left. For example, labels from 336, first 400 (index 64) at 0.2, last 1300 (index
            // 964) at 0.8, last index 1008: 44 + 64 = 108 minutes, so wrap = 0.8 + 44 * (-0.6 /
            // 108) ≈ 0.556.
            if (minimumMinuteOfTheDay != 0 || maximumMinuteOfTheDay != maximumMinuteOfTheCurrentTimeframe) {
                // Generate a y-val that can be used in both the beginning and end
                double valueLastTime = timeSegments.get(minutes.get(minutes.size()-1));
                // The gap from the last point to the right edge and the gap from the left edge to
                // the first point are added, and the change from the last value to the first is
                // spread over that total. With a single key both values match, so the slope is 0
                // and the wrap value equals that key's value.
                int minutesTillMidnight = maximumMinuteOfTheCurrentTimeframe - maximumMinuteOfTheDay;
                int minutesTillMidday = minimumMinuteOfTheDay;
                int totalTimeDifference = minutesTillMidnight + minutesTillMidday;
                double valueAtMidnight = timeSegments.get(minutes.get(0));
                double valuePerMinute = (valueAtMidnight - valueLastTime) / (double)totalTimeDifference;
                wrapValue = valueLastTime + (double)minutesTillMidnight * valuePerMinute;
            }
        }

        // Placed at index -80 and at size + 80, outside the visible range, so the filled line
        // enters on the left and leaves on the right at the same level.
        if (wrapValue != -1) {
            Entry v = new Entry(wrapValue.floatValue(), -LINE_CONNECTOR_PADDING);
            yVals.add(v);
        }

        // Add the values that are in the time frame
        for (Integer minute : minutes) {
            // A minute with no label, because it is outside the window, gets index -1 and is
            // dropped.
            int index = xVals.indexOf(String.valueOf(minute));
            if (index >= 0) {
                Entry v = new Entry(timeSegments.get(minute).floatValue(), index);
                yVals.add(v);
            }
        }
        // Add the last value
        if (wrapValue != -1) {
            Entry v = new Entry(wrapValue.floatValue(), xVals.size() + LINE_CONNECTOR_PADDING);
            yVals.add(v);
        }
        // Sort the values and return for charting
        Collections.sort(yVals, (entry, entry1) -> entry.getXIndex() - entry1.getXIndex());
        return yVals;
    }

    /**
     * Removes the set at replaceDataSetIndex when that index is above -1, then appends the new set
     * and returns its index. The new set always goes to the end: with three sets, replacing index
     * 0 returns 2 and shifts the other two down to 0 and 1, so callers must keep the returned
     * index rather than the one they passed. Nothing is redrawn here.
     */
    public int setData(ColorChannelFB colorChannel, int replaceDataSetIndex) {
        LinkedMap<Integer, Double> timeSegments = colorChannel.getMinuteAndBrightnessMap();

        LineData data = lineChart.getData();

        // Built with the current xVals only when the chart has no data yet.
        if (data == null) { //only do this once on create
            data = new LineData(xVals);
        }

        // Turn off the circles of all existing data sets
        List<ILineDataSet> sets = data.getDataSets();
        // Older sets lose their circles, so only the newest set can show them.
        for (ILineDataSet set : sets) {
            LineDataSet dataSet = (LineDataSet)set;
            dataSet.setDrawCircles(false);
        }

        ArrayList<Entry> yVals = populateData(timeSegments);

        LineDataSet set = makeDataSet(colorChannel.getColor(), colorChannel.getName(), yVals);

        sets = data.getDataSets();
        if (replaceDataSetIndex > -1) {
            sets.remove(replaceDataSetIndex);
        }
        sets.add(set);

        lineChart.setData(data);
        return sets.indexOf(set);
    }

    /**
     * Redraws only when notify is true, so several calls can pass false and let only the last one
     * refresh the chart.
     */
    public int setData(ColorChannelFB colorChannel, int replaceDataSetIndex, boolean notify) {
        int indexSet = setData(colorChannel, replaceDataSetIndex);
        if (notify) {
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }
        return indexSet;
    }

    /**
     * Labels y values as whole percents: 0.756 becomes 76%, because the pattern has no decimals
     * and rounds value * 100.
     */
    protected class UnitYAxisValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;
        private String unit = "%";

        public UnitYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {

            if (unit == null) unit = "";

            return mFormat.format(value * 100) + unit;
        }
    }

    /**
     * Turns a minute-of-day label into a 12-hour time rounded to the nearest quarter hour.
     */
    protected class HoursXAxisFormatter implements XAxisValueFormatter {
        @Override
        public String getXValue(String originalValue, int index, ViewPortHandler viewPortHandler) {
            int minutes = Integer.valueOf(originalValue);
            int hours = minutes / 60;
            int minutesUp = minutes % 60;
            // For example 1432 is 23:52, and 52 / 15 rounds to 3, giving 11:45PM; 1433 is 23:53,
            // which rounds up to 60, carries into hour 0 and reads 12:00AM.
            minutesUp = (int) Math.round((double) minutesUp / 15) * 15;
            if (minutesUp == 60) {
                hours = (hours + 1) % 24;
                minutesUp = 0;
            }
            String amPM = hours >= 12 ? "PM" : "AM";
            // Hour 0 is shown as 12 below, and hour 12 stays 12 with PM, so 720 reads 12:00PM.
            if (hours > 12) hours -= 12;
            String hoursZero = hours > 0 ? String.valueOf(hours) : "12";
            return hoursZero + ":" + String.format("%02d", minutesUp) + amPM;
        }
    }
}

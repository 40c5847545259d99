// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * A y axis. Its range is the value set with setAxisMaxValue/setAxisMinValue, or, when none is set
 * (or after a reset), the data's highest/lowest value as last given by the chart.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    /** Number of labels; they are spread evenly from the axis minimum to its maximum. */
    public int mEntryCount = 6;

    private final AxisDependency mAxisDependency;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mShowOnlyMinMax;
    private boolean mForceLabels;
    private YAxisValueFormatter mValueFormatter;
    private float mCustomAxisMax = Float.NaN;
    private float mCustomAxisMin = Float.NaN;
    private float mDataMax;
    private float mDataMin;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return mShowOnlyMinMax;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setLabelCount(int count, boolean force) {
        mEntryCount = count;
        mForceLabels = force;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void resetAxisMaxValue() {
        mCustomAxisMax = Float.NaN;
    }

    public void resetAxisMinValue() {
        mCustomAxisMin = Float.NaN;
    }

    public float getAxisMaximum() {
        return Float.isNaN(mCustomAxisMax) ? mDataMax : mCustomAxisMax;
    }

    public float getAxisMinimum() {
        return Float.isNaN(mCustomAxisMin) ? mDataMin : mCustomAxisMin;
    }

    /** Called by the chart with the data's lowest and highest y value. */
    public void calculate(float dataMin, float dataMax) {
        mDataMin = dataMin;
        mDataMax = dataMax;
    }

    /** Label number index (0 = the axis minimum), through the value formatter if one is set. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) {
            return "";
        }
        float min = getAxisMinimum();
        float value = mEntryCount < 2 ? min : min + index * (getAxisMaximum() - min) / (mEntryCount - 1);
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("###,###,##0.#").format(value);
    }
}

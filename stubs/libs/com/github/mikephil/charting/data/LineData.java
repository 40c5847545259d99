// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets of a line chart. Both lists are kept as given (not copied). */
public class LineData {

    private final List<String> mXVals;
    private final List<ILineDataSet> mDataSets;

    public LineData(List<String> xVals) {
        this(xVals, new ArrayList<ILineDataSet>());
    }

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    /** The live list: sets added to or removed from it belong to the data. */
    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    /** Lowest y value over all entries of all sets; 0 when there is none. */
    public float getYMin() {
        float min = Float.POSITIVE_INFINITY;
        for (ILineDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getVal());
            }
        }
        return min == Float.POSITIVE_INFINITY ? 0f : min;
    }

    /** Highest y value over all entries of all sets; 0 when there is none. */
    public float getYMax() {
        float max = Float.NEGATIVE_INFINITY;
        for (ILineDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        return max == Float.NEGATIVE_INFINITY ? 0f : max;
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** What the x and y axes share: grid and axis lines, and the limit lines added to the axis. */
public abstract class AxisBase extends ComponentBase {

    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    /** The limit lines added so far, in order. */
    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}

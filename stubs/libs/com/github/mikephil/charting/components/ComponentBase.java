// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** Settings shared by the axes, the legend and the limit lines. */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mYOffset;
    private Typeface mTypeface;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of the charts: a plain View holding the data, the x axis, the legend and the selection
 * listener. onDraw is View's own (nothing is drawn) and animations do nothing.
 */
public abstract class Chart<T> extends View {

    /** Selects the paint of the "no data" text in getPaint. */
    public static final int PAINT_INFO = 7;

    protected T mData;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText;
    private String mDescription;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The paint for PAINT_INFO; null for any other value. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Keeps the data (the same object) and recomputes the axes from it. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data; the axes keep their settings and limit lines. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Recomputes what depends on the data (the axis ranges). */
    public abstract void notifyDataSetChanged();

    public void animateX(int durationMillis, Easing.EasingOption easing) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }
}

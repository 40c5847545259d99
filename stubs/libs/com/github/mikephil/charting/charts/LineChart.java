// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Line chart with a left and a right y axis. The renderer it is given is kept as is.
 */
public class LineChart extends Chart<LineData> {

    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mLeftAxisTransformer;
    private final Transformer mRightAxisTransformer;
    private YAxisRenderer mAxisRendererLeft;
    private boolean mScaleEnabled = true;
    private boolean mDrawGridBackground = true;
    private boolean mAutoScaleMinMaxEnabled;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftAxisTransformer = new Transformer(getViewPortHandler());
        mRightAxisTransformer = new Transformer(getViewPortHandler());
        mAxisRendererLeft = new YAxisRenderer(getViewPortHandler(), mAxisLeft, mLeftAxisTransformer);
    }

    /** Gives both axes the lowest and highest y value of the data (all sets, all entries). */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }
}

/*
 * Extends the line chart to plot a list of readings as one white smoothed line, with left Y-axis
 * labels in a given unit, and can draw dashed red lines at a lower and upper bound. The
 * constructor binds the red color, then applies fixed styling in setupUI. Callers then load
 * readings with setData, add bound lines with setBounds, and empty the chart with clearAllData.
 * The lineChart field is the view itself, so every call made through it acts on this chart.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.PeriodFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.utils.YAxisRendererFB;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChartFB extends LineChart  {

    /**
     * Set during ButterKnife.bind in the constructor by the generated binding class; it colors
     * both limit lines and their labels.
     */
    @BindColor(R.color.cardinal_red) int CARDINAL_RED;

    LineChart lineChart;

    public LineChartFB(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineChart = this;
        // Binding runs before setupUI so the color field is filled before any later setBounds call
        // reads it.
        ButterKnife.bind(this);

        setupUI(context);
    }

    /**
     * Each call adds two more limit lines to the left axis; lines from earlier calls stay until
     * clearAllData removes them.
     */
    public void setBounds(float min, float max) {
        // create a custom UI LimitLine for the left Y-Axis
        // LimitLines show min / max lines on the chart
        DecimalFormat df = new DecimalFormat("###,###,##0.#####");

        float textSize = 1;
        // Converts 1 sp into pixels for the current display density.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());

        LimitLine ll1 = new LimitLine(max);
        ll1.setLineColor(CARDINAL_RED);
        ll1.setLineWidth(1f);
        // Draws 20-unit dashes separated by 10-unit gaps, starting at phase 0.
        ll1.enableDashedLine(20f, 10f, 0f);
        ll1.setLabel(df.format(max));
        ll1.setTextColor(CARDINAL_RED);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setTextSize(textSize);

        LimitLine ll2 = new LimitLine(min);
        ll2.setLineColor(CARDINAL_RED);
        ll2.setLineWidth(1f);
        ll2.enableDashedLine(20f, 10f, 0f);
        ll2.setLabel(df.format(min));
        ll2.setTextColor(CARDINAL_RED);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll2.setTextSize(textSize);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        // Clearing any fixed range and enabling auto-scale lets notifyDataSetChanged recompute the
        // axis from the data, so the checks below compare the bounds against the data's own range.
        leftAxis.resetAxisMaxValue();
        leftAxis.resetAxisMinValue();
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();


        // ensures that the max limit line will always be visible
        if (leftAxis.getAxisMaximum() < max) {
            leftAxis.setAxisMaxValue(max);
        }
        Log.d("setBounds", "min: " + min + " current: " + leftAxis.getAxisMinimum());
        // ensures that the min limit line will always be visible
        if (leftAxis.getAxisMinimum() > min){
            leftAxis.setAxisMinValue(min);
        }

        // Swaps in the app's left-axis renderer, built from this chart's viewport handler and the
        // transformer for the left axis's dependency.
        lineChart.setRendererLeftYAxis(new YAxisRendererFB(getViewPortHandler(), leftAxis, getTransformer(leftAxis.getAxisDependency())));

        // Recomputes and redraws so the widened range and the new renderer take effect.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Limit lines belong to the axis rather than the data, so clear() leaves them and they are
     * removed separately.
     */
    public void clearAllData() {
        lineChart.clear();
        lineChart.getAxisLeft().removeAllLimitLines();
    }

    /**
     * Returns without changes for a null or empty list, leaving the current data or the
     * "LOADING..." text in place.
     */
    public void setData(List<SingleReadingFB> readings, String unit, PeriodFB period) {
        if (readings == null || readings.size() <= 0) {
            return;
        }

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        int index = 0;

        for (SingleReadingFB entry : readings) {
            // One X label per reading, in list order, formatted with the period's date pattern.
            xVals.add(entry.getTimestampAsDate().toString(period.getDateFormat()));
            // The X value is the running index rather than the timestamp, so points are evenly
            // spaced whatever the time gaps between readings.
            yVals.add(new Entry((float)entry.getValue(), index++));
        }
        // The dataset takes its label from the first reading's type only.
        LineDataSet set1 = new LineDataSet(yVals, readings.get(0).getReadingType());
        set1.setColor(Color.WHITE);
        set1.setLineWidth(2f);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        set1.setHighLightColor(Color.WHITE);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets


        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        lineChart.setData(data);

        // A new formatter is set on each call, so the axis labels use the unit from the latest
        // setData.
        lineChart.getAxisLeft().setValueFormatter(new UnitYAxisValueFormatter(unit));
    }

    private void setupUI(Context context) {
        lineChart.setNoDataText("LOADING...");
        lineChart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        // disable scaling, allow highlighting while dragging
        lineChart.setScaleEnabled(false);
        lineChart.setHighlightPerDragEnabled(true);

        lineChart.setDrawGridBackground(false);

        lineChart.setDescription(null);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        XAxis xAxis = lineChart.getXAxis();

        // In the layout editor the font asset and the animation are skipped; the remaining styling
        // still applies.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fishbit_font_bk_cd));
            xAxis.setTypeface(tf);
            leftAxis.setTypeface(tf);
            // Label size is 4 sp converted to pixels.
            leftAxis.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, getResources().getDisplayMetrics()));

            // Reveals the line left to right over 2500 ms.
            lineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);
        }

        // set up x axis
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setYOffset(5);

        // configure leftAxis
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(Color.WHITE);
        // Only the lowest and highest of the 7 forced label positions get a label.
        leftAxis.setShowOnlyMinMax(true);
        leftAxis.setLabelCount(7, true);

        rightAxis.setEnabled(false);
    }

    /**
     * Formats with up to three decimals and appends the unit with no space: 1234.5678 with "ppm"
     * becomes "1,234.568ppm".
     */
    public class UnitYAxisValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;
        private String unit;

        public UnitYAxisValueFormatter(String unit) {
            mFormat = new DecimalFormat("###,###,##0.###");
            this.unit = unit;
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            if (unit == null) {
                // A null unit is replaced once in the field, so later calls append nothing and
                // skip this branch.
                unit = "";
            }
            return mFormat.format(value) + unit;
        }
    }
}

/*
 * Chart Y-axis renderer that, when show-only-min-max is on and the axis has more than two entries,
 * draws only the first and last labels; otherwise the library's normal label drawing runs.
 */
package com.melvatro.fishbit.utils;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Custom Y Axis Renderer to show only min and max values.
 */
public class YAxisRendererFB extends YAxisRenderer {

    public YAxisRendererFB(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        if(mYAxis.isShowOnlyMinMaxEnabled() && mYAxis.mEntryCount > 2) {

            int[] indeces = new int[]{0, mYAxis.mEntryCount - 1};

            for(int i = 0; i < indeces.length; i++) {

                String text = mYAxis.getFormattedLabel(indeces[i]);

                // With the top label disabled, reaching the last index ends drawing, which leaves
                // only the bottom label.
                if(!mYAxis.isDrawTopYLabelEntryEnabled() && indeces[i] >= mYAxis.mEntryCount - 1)
                    return;

                // positions holds x,y pairs, so entry i's y is at index i*2+1; with 5 entries the
                // top label reads positions[9].
                c.drawText(text, fixedPosition, positions[indeces[i] * 2 + 1] + offset,
                        mAxisLabelPaint);
            }
        } else {
            super.drawYLabels(c, fixedPosition, positions, offset);
        }
    }
}

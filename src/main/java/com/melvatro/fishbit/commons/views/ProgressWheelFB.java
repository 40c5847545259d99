/*
 * Extends the progress wheel so it starts spinning as soon as it is built, with a 60 dp radius and
 * a 3 dp bar. The bar color is colorPrimary unless the XML attributes supply one.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.utils.ImageHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressWheelFB extends ProgressWheel {

    public ProgressWheelFB(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressWheelFB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Starts the indeterminate spin at construction, so no caller has to start it.
        spin();

        setCircleRadius(ImageHelper.dipTOpx(60, context));

        int color = ContextCompat.getColor(context,  R.color.colorPrimary);

        setBarWidth(ImageHelper.dipTOpx(3, context));

        // take the bar color from the XML attributes when present
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.pnikosis.materialishprogress.R.styleable.ProgressWheel);
            // Reads index 0 of the library's ProgressWheel styleable; when that attribute is
            // absent, colorPrimary is kept.
            color = typedArray.getColor(0, color);
            // Releases the TypedArray once the color has been read.
            typedArray.recycle();
        }

        setBarColor(color);
    }
}

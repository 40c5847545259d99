/*
 * Converts a dp size to whole pixels using the context's display density.
 */
package com.melvatro.fishbit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ImageHelper {

    public static int dipTOpx(int dip, Context ctx){
        Resources r = ctx.getResources();
        // The float result is rounded to the nearest pixel, so 16 dp at density 2.0 gives 32 px
        // and at 1.5 gives 24 px.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics()));

        return px;
    }
}

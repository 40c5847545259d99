/*
 * Binds GeoTimelineViewFB's three layout views by id into its fields and clears them again on
 * unbind. Every lookup is required, so a layout missing one of the ids fails at bind time; unbind
 * may run only once.
 */
package com.melvatro.fishbit.commons.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class GeoTimelineViewFB_ViewBinding implements Unbinder {
    private GeoTimelineViewFB target;

    public GeoTimelineViewFB_ViewBinding(GeoTimelineViewFB target) {
        // Looks the views up inside the target view itself.
        this(target, target);
    }

    public GeoTimelineViewFB_ViewBinding(GeoTimelineViewFB target, View source) {
        this.target = target;

        target.gradientView = Utils.findRequiredViewAsType(source, R.id.gradientView, "field 'gradientView'", LinearLayout.class);
        target.spacerLeft = Utils.findRequiredView(source, R.id.spacerLeft, "field 'spacerLeft'");
        target.spacerRight = Utils.findRequiredView(source, R.id.spacerRight, "field 'spacerRight'");
    }

    @Override
    public void unbind() {
        GeoTimelineViewFB target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gradientView = null;
        target.spacerLeft = null;
        target.spacerRight = null;
    }
}

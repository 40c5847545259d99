/*
 * Attaches the geolocation summary's view fields and click handlers to its layout, and detaches
 * them again on unbind. The constructor looks up each required view by id and stores it in the
 * activity's package-visible fields. It routes clicks on the two buttons to
 * onManualOverrideClicked and onEditEquipmentClicked. unbind clears those same fields and
 * listeners exactly once.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class EquipmentSummaryWithGeolocationActivity_ViewBinding implements Unbinder {
    private EquipmentSummaryWithGeolocationActivity target;

    private View manualOverrideButtonView;
    private View editEquipmentButtonView;

    public EquipmentSummaryWithGeolocationActivity_ViewBinding(EquipmentSummaryWithGeolocationActivity target) {
        // Using the window's decor view as the root searches the whole activity layout, so this
        // must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentSummaryWithGeolocationActivity_ViewBinding(final EquipmentSummaryWithGeolocationActivity target,
                                                               View source) {
        this.target = target;

        // Each required lookup throws an exception that names the field when the id is absent from
        // the layout or the view has the wrong type.
        target.tvOverrideTime = Utils.findRequiredViewAsType(source, R.id.overrideTimeTextView, "field 'tvOverrideTime'", TextView.class);
        target.manualOverrideView = Utils.findRequiredView(source, R.id.manualOverride, "field 'manualOverrideView'");
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'tvInfo'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");

        View viewManualOverride = Utils.findRequiredView(source, R.id.manualOverrideButton, "field 'btnManualOverride' and method 'onManualOverrideClicked'");
        target.btnManualOverride = Utils.castView(viewManualOverride, R.id.manualOverrideButton, "field 'btnManualOverride'", Button.class);
        // Kept so unbind can detach the listener afterwards.
        manualOverrideButtonView = viewManualOverride;
        // The debouncing listener ignores clicks that arrive before the main thread has handled
        // the previous one, so a fast double tap does not open two override dialogs.
        viewManualOverride.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onManualOverrideClicked();
            }
        });

        View viewEditEquipment = Utils.findRequiredView(source, R.id.editEquipmentButton, "field 'btnEditEquipment' and method 'onEditEquipmentClicked'");
        target.btnEditEquipment = viewEditEquipment;
        editEquipmentButtonView = viewEditEquipment;
        viewEditEquipment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditEquipmentClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EquipmentSummaryWithGeolocationActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOverrideTime = null;
        target.manualOverrideView = null;
        target.tvInfo = null;
        target.rootView = null;
        target.btnManualOverride = null;
        target.btnEditEquipment = null;

        // Removing the listeners drops the views' references to the activity.
        manualOverrideButtonView.setOnClickListener(null);
        manualOverrideButtonView = null;

        editEquipmentButtonView.setOnClickListener(null);
        editEquipmentButtonView = null;
    }
}

/*
 * Shows a controller's outlets as checkboxes tagged with outlet numbers and lets the user pick at
 * most one enabled outlet. setUp inflates a layout chosen by outlet count and unchecks and
 * disables every outlet view. It then enables free outlets, shows occupied ones checked but
 * disabled, and finally enables and checks the preselected outlet if there is one. Views that
 * share a tag stay in step, checking one unchecks the other enabled outlets, and the listener gets
 * the chosen outlet from outletMap, or null when the box is unchecked.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.utils.ViewHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import org.apache.commons.collections4.map.HashedMap;

public class ControllerViewFB extends RelativeLayout {
    private final static String TAG = "ControllerViewFB";
    /**
     * Passed to ViewHelper.getViewsContainingTag to gather all outlet views, whatever their
     * number.
     */
    private static final String PREFIX = "AC";

    public interface OutletClickedListener {
        void onOutletClicked(OutletFB outlet);
    }

    private OutletClickedListener listener;
    private List<OutletFB> outlets;
    /**
     * Outlet number to outlet, filled by setUp and read when a checkbox is checked; an entry is
     * overwritten for a repeated number and is never removed.
     */
    private HashedMap<String, OutletFB> outletMap = new HashedMap<>();
    private ViewGroup rootView;


    public ControllerViewFB(Context context, AttributeSet attrs) {
        super(ViewPumpContextWrapper.wrap(context), attrs);
    }

    /**
     * Any exception while reading the outlets, for example from a null state, is logged and leaves
     * the view without outlets.
     */
    public void setUp(EquipmentFB controller, OutletClickedListener listener) {
        try {
            setUp(controller.getState().getOutlets(), listener, null);
        } catch (Exception e) {
            Log.e("ControllerView", "no outlets on this equipment", e);
        }
    }

    public void setUp(List<OutletFB> outlets, OutletClickedListener listener, OutletFB selectedOutlet) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Six outlets get the alternate layout and any other count gets the default one; both are
        // inflated into this view.
        if (outlets.size() == 6) {
            rootView = (ViewGroup) inflater.inflate(R.layout.controller_beta_view, this);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.controller_view, this);
        }
        if (!isInEditMode()) {
            ButterKnife.bind(this, rootView);
        }

        this.outlets = outlets;
        this.listener = listener;

        // Clears
        clearOutlets();

        // Set up for toggle
        populateOutlets(outlets);

        // The selected outlet is enabled and checked even if it has equipment, so the current
        // choice stays visible and can still be unchecked.
        if (selectedOutlet != null) {
            outletMap.put(selectedOutlet.getNumber(), selectedOutlet);

            // Others would be disabled but the active outlet should be on and enabled
            List<View> outletViews = ViewHelper.getViewsByTag(rootView, selectedOutlet.getNumber());
            for (View outletView: outletViews) {
                setOutlet(outletView, true, true);
            }
        }
    }

    private void populateOutlets(List<OutletFB> outlets) {
        for (OutletFB outlet: outlets) {
            outletMap.put(outlet.getNumber(), outlet);

            List<View> outletViews = ViewHelper.getViewsByTag(rootView, outlet.getNumber());
            for (View outletView: outletViews) {
                if (outlet.getEquipment() != null) {
                    // An occupied outlet is shown checked but disabled
                    setOutlet(outletView, false, true);
                } else {
                    // Since there is no equipment on this outlet,
                    // the controller outlet view is enabled but unchecked
                    setOutlet(outletView, true, false);
                }
            }
        }
    }

    private void clearOutlets() {
        List<View> viewsToClear = ViewHelper.getViewsContainingTag(rootView, PREFIX);

        Log.d(TAG, "clearOutlets(): " + viewsToClear.size() + " views found!");

        for (View outletView: viewsToClear) {
            setOutlet(outletView, false, false);
        }
    }

    /**
     * The listener is detached before setChecked, so programmatic changes never reach
     * OutletClickedListener. Only enabled checkboxes get a new listener, so disabled outlets never
     * report clicks.
     */
    private void setOutlet(View v, boolean enabled, boolean checked) {
        v.setEnabled(enabled);
        if (v instanceof CheckBox) {
            CheckBox cb = (CheckBox) v;
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(checked);
            if (enabled) {
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Other views with the same tag copy the new state; their listeners are
                        // detached while they change, so the update does not recurse.
                        String tag = (String) compoundButton.getTag();
                        if (tag != null) {
                            List<View> outletViews = ViewHelper.getViewsByTag(rootView, tag);
                            for (View outletView: outletViews) {
                                if (!outletView.equals(compoundButton)) {
                                    CheckBox siblingCb = (CheckBox) outletView;
                                    setOutlet(siblingCb, cb.isEnabled(), b);
                                }
                            }
                        }

                        // Checking deselects the other enabled outlets before telling the
                        // listener; unchecking reports null.
                        if (b) {
                            deselectAllEnabledOtherThan(tag);
                            if (listener != null) {
                                listener.onOutletClicked(outletMap.get(tag));
                            }
                        } else {
                            if (listener != null) {
                                listener.onOutletClicked(null);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Unchecks every enabled outlet view whose tag differs from tag, with no callbacks because
     * setOutlet detaches listeners first; disabled outlets keep their checked state.
     */
    private void deselectAllEnabledOtherThan(String tag) {
        List<View> viewsToDeselect = ViewHelper.getViewsContainingTag(rootView, PREFIX);

        Log.d(TAG, "clearOutlets(): " + viewsToDeselect.size() + " views found!");

        for (View outletView: viewsToDeselect) {
            if (!outletView.getTag().equals(tag) && outletView.isEnabled()) {
                setOutlet(outletView, true, false);
            }
        }
    }
}

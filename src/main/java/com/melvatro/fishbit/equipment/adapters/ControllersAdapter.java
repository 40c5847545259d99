/*
 * Lists controllers in a ListView, each row with a checkbox icon and a name, and tracks one
 * selected controller in selectedController. Checking a row makes it the selection, redraws the
 * list so the other rows are unchecked, and reports it to the listener. Unchecking reports null.
 */
package com.melvatro.fishbit.equipment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.EquipmentFB;

import java.util.List;

/**
 * Adapter for displaying the list of controllers
 */
public class ControllersAdapter extends BaseAdapter {

    List<EquipmentFB> controllers;
    OnControllerClickedListener listener;
    private EquipmentFB selectedController;
    private final Context context;

    public ControllersAdapter(List<EquipmentFB> controllers, OnControllerClickedListener listener, Context context) {
        this.controllers = controllers;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        return controllers.size();
    }

    @Override
    public Object getItem(int position) {
        return controllers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is given; otherwise inflates controller_cell.
        ViewGroup v = convertView != null ? (ViewGroup) convertView : (ViewGroup) LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.controller_cell, parent, false);

        EquipmentFB controller = controllers.get(position);
        if (controller != null) {
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            // The old listener is cleared first so that setChecked below does not fire the
            // callback a recycled row still holds from its previous controller.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setBackgroundResource(getIconResourceID(controller));

            // Compares by reference. Only rows other than the selection are forced off; the
            // selected row's checkbox keeps whatever state it has.
            if (controller != selectedController) {
                checkBox.setChecked(false);
            }

            TextView controllerName = (TextView) v.findViewById(R.id.nameTextView);
            controllerName.setText(controller.getName());

            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectedController = controller;
                    // Redrawing every row unchecks any other checked row through the check above.
                    notifyDataSetInvalidated();
                    listener.onClick(selectedController);
                } else {
                    // Reports null but leaves selectedController unchanged.
                    listener.onClick(null);
                }
            });
        }
        return v;
    }

    private int getIconResourceID(EquipmentFB controller) {
        String type = controller.getType();
        // Type "wall_outlet" gets the outlet icon; any other type gets the controller icon.
        if (type.equals("wall_outlet")) {
            return R.drawable.icon_wall_outlet;
        } else {
            return R.drawable.icon_fb_controller;
        }
    }

    public interface OnControllerClickedListener {
        void onClick(EquipmentFB controller);
    }
}

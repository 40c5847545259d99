/*
 * Supplies a fixed list of three reading types to an AdapterView, and each row shows the type's
 * icon on a check box with its name beside it. Checking a row records it as the selected type,
 * redraws the list so the other rows uncheck, and reports the type to the listener. Unchecking a
 * row reports null.
 */
package com.melvatro.fishbit.automations.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;

public class ReadingTypesAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Built once per adapter; position i maps directly to array index i, which is also used as the
     * item id.
     */
    ReadingTypeFB[] readingTypes = new ReadingTypeFB[]{
            new ReadingTypeFB("Temperature"),
            new ReadingTypeFB("pH"),
            new ReadingTypeFB("Salinity")};
    OnControllerClickedListener listener;
    private ReadingTypeFB selectedType;

    public ReadingTypesAdapter(OnControllerClickedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getCount() {
        return readingTypes.length;
    }

    @Override
    public Object getItem(int i) {
        return readingTypes[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewGroup contentView;
        if (view != null) {
            contentView = (ViewGroup) view;
        } else {
            // Reuses the recycled row when one is given; otherwise it inflates a new cell.
            contentView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.controller_cell, viewGroup, false);
        }

        ReadingTypeFB type = readingTypes[i];

        if (type != null) {
            CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.checkbox);
            // The old listener is detached before the checked state changes, so unchecking a
            // recycled or non-selected row sends no stray onClick(null).
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setBackgroundResource(type.getIcon().getIconResID());

            if (type != selectedType) {
                checkBox.setChecked(false);
            }

            TextView tv = (TextView) contentView.findViewById(R.id.nameTextView);
            tv.setText(type.getName());

            checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                if (b) {
                    selectedType = type;
                    // Invalidating rebinds every row, and the rebind unchecks every row except the
                    // selected one.
                    notifyDataSetInvalidated();

                    listener.onClick(selectedType);
                } else {
                    listener.onClick(null);
                }
            });
        }

        return contentView;
    }

    public interface OnControllerClickedListener {
        void onClick(ReadingTypeFB type);
    }
}

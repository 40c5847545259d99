package com.melvatro.fishbit.equipment.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Options list of the edit equipment screen. The "ICON" value of a child row is a drawable id
 * written as a String and goes into the row's ImageView; every other value is bound as text.
 */
public class EquipmentOptionsAdapter extends SimpleExpandableListAdapter {

    private final String[] childFrom;
    private final int[] childTo;

    public EquipmentOptionsAdapter(Context context,
                                   List<? extends Map<String, ?>> groupData,
                                   int groupLayout,
                                   String[] groupFrom,
                                   int[] groupTo,
                                   List<? extends List<? extends Map<String, ?>>> childData,
                                   int childLayout,
                                   String[] childFrom,
                                   int[] childTo) {
        super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout,
                childFrom, childTo);
        this.childFrom = childFrom;
        this.childTo = childTo;
    }

    /**
     * The base class binds every target as a TextView, so child rows are bound here instead.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newChildView(isLastChild, parent);

        Map<?, ?> data = (Map<?, ?>) getChild(groupPosition, childPosition);
        for (int i = 0; i < childTo.length; i++) {
            View target = v.findViewById(childTo[i]);
            Object value = data.get(childFrom[i]);

            if (target instanceof ImageView) {
                if (value != null) {
                    ((ImageView) target).setImageResource(Integer.parseInt(value.toString()));
                } else {
                    ((ImageView) target).setImageDrawable(null);
                }
            } else if (target instanceof TextView) {
                ((TextView) target).setText(value != null ? value.toString() : null);
            }
        }
        return v;
    }
}

/*
 * Shows the seven weekdays as checkboxes labelled by their first letter, plus an optional trailing
 * ALL box that selects every day. The checked weekday numbers are kept in selectedDays. Toggling a
 * day updates that list, notifies the listener and refreshes the list only when the all-selected
 * state flips. While every day is selected, the ALL box stays checked and cannot be unchecked.
 * setShowAll and setClickable only take effect on the next getView, so call reloadData after
 * changing them.
 */
package com.melvatro.fishbit.reminders.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.OccurenceTypesFB;

import java.util.LinkedList;
import java.util.List;

public class CalendarWeekAdapter extends CalendarAdapter {

    private final Context context;
    /**
     * The weekday entries must parse as integers. The last entry must be the ALL marker, because
     * getCount, getView and checkAll all treat the final index specially.
     */
    private final String[] days = {"1", "2", "3", "4", "5", "6", "7", "ALL"};
    private List<Integer> selectedDays = new LinkedList<>();
    private boolean allIsChecked = false;
    private boolean showAll = true;
    private boolean clickable = true;
    private final CheckItemListener listener;

    public CalendarWeekAdapter(List<Integer> selectedDays, Context context, CheckItemListener listener) {
        if (selectedDays != null) {
            this.selectedDays = selectedDays;
        }
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (showAll) {
            return days.length;
        } else {
            // Leave out the trailing "ALL" entry
            int count = days.length;
            if (count > 0) count--;
            return count;
        }
    }

    @Override
    public Object getItem(int i) {
        return days[i];
    }

    @Override
    public long getItemId(int i) {
        // The position is the id because the entries are strings rather than numbers.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckBox box;
        if (view == null) {
            box = (CheckBox) LayoutInflater.from(context).inflate(R.layout.calendar_item, viewGroup, false);
        } else {
            box = (CheckBox) view;
        }
        String title = days[i];
        boolean isSelected;
        box.setClickable(clickable);
        if (i == days.length - 1 && showAll) {
            box.setText(title);
            // With ALL shown, getCount is 8, so "all" means exactly 7 entries in selectedDays. The
            // contains checks keep duplicates out, so 7 entries means seven distinct days.
            isSelected = selectedDays.size() == getCount() - 1;
            allIsChecked = isSelected;
            // When every day is already selected and the box is checked, its listener forces the
            // box back to checked, so the user cannot clear ALL.
            if (allIsChecked && box.isChecked()) {
                CheckBox allBox = box;
                allBox.setOnCheckedChangeListener((compoundButton, isChecked) -> allBox.setChecked(allIsChecked));
            } else if (allIsChecked && !box.isChecked()) {
                box.setChecked(allIsChecked);
                checkAll();
                reloadData();
            } else if (!allIsChecked) {
                box.setChecked(allIsChecked);
                box.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    checkAll();
                    reloadData();
                });
            }

        } else {
            int day = Integer.parseInt(title);
            // The label is the first character of the formatted weekday name for this number.
            box.setText(OccurenceTypesFB.DAYS_OF_WEEK.formatDate(day).substring(0, 1));
            isSelected = selectedDays.contains(day);
            box.setChecked(isSelected);
            box.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    if (!selectedDays.contains(day)) {
                        selectedDays.add(day);
                    }
                } else {
                    if (selectedDays.contains(day)) {
                        selectedDays.remove(selectedDays.indexOf(day));
                    }
                }
                // The refresh runs only when the all-selected state changes. For example, with ALL
                // shown and allIsChecked true, unchecking one day leaves 6 of 7, so 6 < 7 and the
                // ALL box gets redrawn.
                if ((allIsChecked && selectedDays.size() < getCount() - 1)
                        || (!allIsChecked && selectedDays.size() == getCount() - 1)) {
                    reloadData();
                }
                if (listener != null) {
                    listener.onItemChecked(selectedDays);
                }
            });
        }

        return box;
    }

    private void checkAll() {
        // A new list replaces the old one, so any list passed to the constructor stops being
        // updated after the user taps ALL.
        selectedDays = new LinkedList<>();
        // The loop stops one short of the end to skip the ALL marker.
        for (int i = 0; i < days.length - 1; i++) {
            selectedDays.add(Integer.parseInt(days[i]));
        }
    }

    public void reloadData() {
        // The refresh is posted to the calling thread's looper, so it runs after the current
        // getView or listener call returns instead of during it.
        new Handler().post(this::notifyDataSetChanged);

    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public List<Integer> getSelectedDays() {
        return selectedDays;
    }

    public interface CheckItemListener {
        void onItemChecked(List<Integer> selectedDays);
    }

}

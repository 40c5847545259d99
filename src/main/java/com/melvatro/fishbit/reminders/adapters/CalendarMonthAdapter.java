/*
 * Shows the days 1 to 31 as a grid of checkboxes and keeps a list of the checked day numbers. Each
 * checkbox's listener adds or removes its day as it is toggled, so getSelectedDays always reflects
 * the current checks.
 */
package com.melvatro.fishbit.reminders.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melvatro.fishbit.R;

import java.util.LinkedList;
import java.util.List;

public class CalendarMonthAdapter extends CalendarAdapter {

    private final Context context;
    private final int[] days = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
    private List<Integer> selectedDays = new LinkedList<>();

    /**
     * A null list leaves the empty LinkedList in place. A non-null list is stored by reference, so
     * the caller's own list is the one that gets edited.
     */
    public CalendarMonthAdapter(List<Integer> selectedDays, Context context) {
        if (selectedDays != null) {
            this.selectedDays = selectedDays;
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int i) {
        return days[i];
    }

    @Override
    public long getItemId(int i) {
        return days[i];
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckBox box;
        if (view == null) {
            box = (CheckBox) LayoutInflater.from(context).inflate(R.layout.calendar_item, viewGroup, false);
        } else {
            box = (CheckBox) view;
        }

        int day = days[i];
        boolean isSelected = selectedDays.contains(day);
        box.setText(String.valueOf(day));
        // A recycled checkbox still carries the listener for the day it showed before. Clearing it
        // first stops setChecked from adding or removing that old day.
        box.setOnCheckedChangeListener(null);
        box.setChecked(isSelected);
        box.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (isChecked) {
                if (!selectedDays.contains(day)) {
                    selectedDays.add(day);
                }
            } else {
                if (selectedDays.contains(day)) {
                    // Removing by index is needed because day is an int, and remove(day) would
                    // treat it as a position rather than a value.
                    selectedDays.remove(selectedDays.indexOf(day));
                }
            }
        });
        return box;
    }

    @Override
    public List<Integer> getSelectedDays() {
        return selectedDays;
    }
}

/*
 * Base for list adapters that also report the day numbers the user has selected.
 */
package com.melvatro.fishbit.reminders.adapters;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class CalendarAdapter extends BaseAdapter {

    public abstract List<Integer> getSelectedDays();
}

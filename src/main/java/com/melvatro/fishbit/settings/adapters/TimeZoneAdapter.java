/*
 * Shows time zone ids from TimeZone.getAvailableIDs, one text line per row. allZones keeps the
 * full list and zones holds the list on screen. The Filter builds a new list of matches from
 * allZones in performFiltering, on a worker thread. publishResults swaps that list into zones on
 * the main thread and redraws every row. An empty search matches every id.
 */
package com.melvatro.fishbit.settings.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists the device's time zone ids; a tap reports the id. The filter keeps the ids containing the
 * search text, ignoring case and treating '_' as a space.
 */
public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.ViewHolder> implements Filterable {

    /**
     * Arrays.asList gives a fixed-size view of the array, which is read here but never changed.
     */
    private final List<String> allZones = Arrays.asList(TimeZone.getAvailableIDs());
    /**
     * Starts as the full list, so every id shows before any filtering.
     */
    private List<String> zones = allZones;
    private final OnTimeZoneSelectedListener listener;

    public TimeZoneAdapter(OnTimeZoneSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String zone = zones.get(position);
        holder.textView.setText(zone);
        holder.itemView.setOnClickListener(v -> listener.onTimeZoneSelected(zone));
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> found = new ArrayList<>();
                // The search is trimmed and normalized the same way as each zone, so "new york"
                // and "New_York" both become "new york" and match America/New_York.
                String search = constraint == null ? "" : normalize(constraint.toString().trim());
                for (String zone : allZones) {
                    // Every string contains the empty string, so a blank query brings back the
                    // whole list.
                    if (normalize(zone).contains(search)) {
                        found.add(zone);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so swapping the list and notifying here does not race
                // with binding.
                zones = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static String normalize(String text) {
        // Locale.ROOT makes lowercasing the same under every device locale, so Turkish rules
        // cannot turn "I" into a dotless i.
        return text.replace('_', ' ').toLowerCase(Locale.ROOT);
    }

    public interface OnTimeZoneSelectedListener {
        void onTimeZoneSelected(String zoneId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(android.R.id.text1);
        }
    }
}

/*
 * Shows each LocationFB as a checkable row and tracks one chosen location. Binding checks a row
 * when isSelected matches it to selectedLocation, first by identity and then by an equal non-null
 * name. A tap replaces selectedLocation, redraws every row so the old check is cleared, and then
 * tells the listener. A null list falls back to an empty LinkedList.
 */
package com.melvatro.fishbit.equipment.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.LocationFB;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for the list of recommended locations. The selected location is shown checked; a
 * location matches the selection by name.
 */
public class LocationFBAdapter extends RecyclerView.Adapter<LocationFBAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy.
     */
    List<LocationFB> locations = new LinkedList<>();
    OnLocationClickedListener listener;
    private LocationFB selectedLocation;

    public LocationFBAdapter(List<LocationFB> locations, LocationFB selectedLocation, OnLocationClickedListener listener) {
        if (locations != null) {
            this.locations = locations;
        }
        this.selectedLocation = selectedLocation;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.location_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationFB location = locations.get(position);
        holder.nameTextView.setText(location.getName());
        holder.nameTextView.setChecked(isSelected(location));
        // The lambda captures this row's location, so a recycled holder gets a new listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> {
            selectedLocation = location;
            // A full redraw is needed because the position of the previously checked row is not
            // kept.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onLocationClicked(location);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    private boolean isSelected(LocationFB location) {
        if (selectedLocation == null || location == null) {
            return false;
        }
        if (selectedLocation == location) {
            return true;
        }
        // Name fallback: if the selection is named "Reef", a different LocationFB object named
        // "Reef" is still checked. A selection with a null name matches only the same object.
        return selectedLocation.getName() != null && selectedLocation.getName().equals(location.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView nameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (CheckedTextView) itemView.findViewById(R.id.locationNameTextView);
        }
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(LocationFB location);
    }
}

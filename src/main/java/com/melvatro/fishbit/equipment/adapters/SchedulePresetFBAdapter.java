/*
 * Shows schedule presets with at most one highlighted row, tracked by its position in
 * selectedPosition. setItems swaps the list and clears the highlight, and unselectRow clears only
 * the highlight. A tap stores the tapped row's position, redraws all rows, then passes the preset
 * to the listener.
 */
package com.melvatro.fishbit.equipment.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.SchedulePresetFB;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for the list of schedule presets. A tapped row stays highlighted until unselectRow.
 */
public class SchedulePresetFBAdapter extends RecyclerView.Adapter<SchedulePresetFBAdapter.ViewHolder> {

    List<SchedulePresetFB> presets = new LinkedList<>();
    OnPresetClickedListener listener;
    /**
     * NO_POSITION (-1) never equals a bound position, so no row is highlighted until the first
     * tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public SchedulePresetFBAdapter(OnPresetClickedListener listener) {
        this.listener = listener;
    }

    /**
     * A null list shows an empty list.
     */
    public void setItems(List<SchedulePresetFB> presets) {
        this.presets = presets != null ? presets : new LinkedList<>();
        // Reset because the old position may point at a different preset, or past the end of the
        // new list.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void unselectRow() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.schedule_preset_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SchedulePresetFB preset = presets.get(position);
        holder.nameTextView.setText(preset.getName());
        // Every bind sets the state again, so a recycled holder does not keep the highlight of a
        // row it showed before.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than taken from the captured
            // position, which can be stale after items move.
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPresetClicked(preset);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.presetNameTextView);
        }
    }

    public interface OnPresetClickedListener {
        void onPresetClicked(SchedulePresetFB preset);
    }
}

/*
 * Shows one color slider per equipment connection in a RecyclerView and passes slider moves to a
 * listener. The adapter keeps the list it is given, not a copy. setAllTo writes a value into each
 * connection object and redraws every row, and getConnections returns that same list. Each bound
 * row shows the connection's name, sets the slider from the stored value and tints it through
 * ColorChannelHelper.
 */
package com.melvatro.fishbit.equipment.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.views.ColorSliderFB;
import com.melvatro.fishbit.utils.ColorChannelHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for the list of color sliders
 */
public class ColorSlidersAdapter extends RecyclerView.Adapter<ColorSlidersAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so a null list in the constructor gives zero rows and getItemCount
     * does not fail.
     */
    List<EquipConnectionFB> connections = new LinkedList<>();
    SliderChannelListener listener;

    public ColorSlidersAdapter(List<EquipConnectionFB> connections, SliderChannelListener listener) {
        if (connections != null) {
            this.connections = connections;
        }
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.color_slider_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBind(connections.get(position), position);
    }

    @Override
    public int getItemCount() {
        return connections.size();
    }

    public void setAllTo(String value) {
        for (EquipConnectionFB connection : connections) {
            connection.setCurrentValue(value);
        }
        notifyDataSetChanged();
    }

    public List<EquipConnectionFB> getConnections() {
        return connections;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.colorSlider)
        ColorSliderFB colorSlider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBind(EquipConnectionFB colorChannel, int sliderPosition) {
            colorSlider.setColorName(colorChannel.getName());
            try {
                // The stored value is text: "42.7" parses to 42.7 and the cast cuts it to 42. Any
                // failure, including a null value, falls through to progress 0.
                double vFromdb = Double.parseDouble(colorChannel.getCurrentValue());
                int progress = (int)vFromdb;
                colorSlider.setProgress(progress);
            } catch (Exception e) {
                colorSlider.setProgress(0);
            }

            colorSlider.setProgressColor(ColorChannelHelper.getColorFor(colorChannel));
            // The slider listener is replaced on every bind, so a recycled row reports changes for
            // the connection it now shows. The listener field is read when a change happens, and a
            // null listener makes moves silent. The isUserChange flag is ignored.
            colorSlider.setListener((progress, isUserChange) -> {
                if (listener != null) {
                    listener.onSliderChanged(colorChannel, progress);
                }
            }, sliderPosition);
        }
    }
    public interface SliderChannelListener {
        void onSliderChanged(EquipConnectionFB connection, int newValue);
    }
}

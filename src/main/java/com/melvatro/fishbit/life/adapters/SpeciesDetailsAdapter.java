/*
 * Shows each entry of a details map as a row with a formatted name and a value. The key order is
 * copied once into keys by the constructor, which fixes each row's position. Each bind then looks
 * the value up again in the map.
 */
package com.melvatro.fishbit.life.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.map.HashedMap;

/**
 * Lists a species' details, one name and value per row. A name such as "care_level" is shown as
 * "Care level".
 */
public class SpeciesDetailsAdapter extends RecyclerView.Adapter<SpeciesDetailsAdapter.ViewHolder> {

    private final HashedMap<String, Object> details;
    private final List<String> keys;
    private final boolean editMode;

    public SpeciesDetailsAdapter(HashedMap<String, Object> details, boolean editMode) {
        this.details = details;
        // A snapshot of the keys: a key added to the map later gets no row, and a key removed
        // later shows the text "null".
        this.keys = new ArrayList<>(details.keySet());
        this.editMode = editMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_detail_cell, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String key = keys.get(position);
        holder.tvName.setText(formatName(key));
        // String.valueOf turns a null value into the text "null" and calls toString on anything
        // else, so 24 shows as "24".
        holder.tvValue.setText(String.valueOf(details.get(key)));
    }

    private static String formatName(String key) {
        // Example: " _care_level" becomes "  care level", is trimmed to "care level", then
        // capitalized to "Care level". A key made only of underscores trims to empty and is
        // returned as is.
        String name = key.replace('_', ' ').trim();
        if (name.isEmpty()) return name;
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detailNameTextView)
        TextView tvName;
        @BindView(R.id.detailValueTextView)
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

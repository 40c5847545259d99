/*
 * Binds a list of LifeSpeciesFB to rows of life_species_cell. Each holder binds its three views
 * when it is built. Each bind writes the common and scientific names, starts a Glide image load
 * with the life icon as placeholder, and sets a click that passes that species to the listener.
 * The list is held by reference, so its size at each getItemCount call sets the row count.
 */
package com.melvatro.fishbit.life.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.LifeSpeciesFB;

import java.util.List;

/**
 * Lists species found by a search, one per row. Tapping a row hands its species to the listener.
 */
public class SpeciesAdapter extends RecyclerView.Adapter<SpeciesAdapter.ViewHolder> {

    private final List<LifeSpeciesFB> speciesList;
    private final Context context;
    private final ItemClickListener listener;

    public SpeciesAdapter(List<LifeSpeciesFB> speciesList, Context context, ItemClickListener listener) {
        this.speciesList = speciesList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_species_cell, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LifeSpeciesFB species = speciesList.get(position);
        holder.tvName.setText(species.getCommonName());
        holder.tvSubName.setText(species.getScientificName());
        // Glide is tied to the adapter's Context. into() on a recycled ImageView replaces that
        // view's earlier request, so a slow image from a previous row does not land on this one.
        Glide.with(context)
                .load(species.getImage())
                .placeholder(R.drawable.ic_life_big)
                .crossFade()
                .into(holder.imageView);
        holder.itemView.setOnClickListener(view -> {
            // With a null listener a tap does nothing.
            if (listener != null) listener.onItemClicked(species);
        });
    }

    @Override
    public int getItemCount() {
        return speciesList.size();
    }

    public interface ItemClickListener {
        void onItemClicked(LifeSpeciesFB species);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.speciesImageView)
        ImageView imageView;
        @BindView(R.id.speciesNameTextView)
        TextView tvName;
        @BindView(R.id.speciesSubnameTextView)
        TextView tvSubName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through SpeciesAdapter$ViewHolder_ViewBinding before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}

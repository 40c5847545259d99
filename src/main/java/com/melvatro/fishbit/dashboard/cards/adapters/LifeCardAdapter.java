/*
 * Shows a list of life entries as rows of a collapsible card, each row with a name, an image and
 * an optional quantity. While limitResults is true, getItemCount caps the visible rows at
 * LIMITED_SIZE. onBindViewHolder puts a toggle button on the last visible row, and a click on it
 * flips limitResults and calls notifyDataSetChanged, so the count and every row are recomputed.
 * The adapter keeps the caller's list by reference, and taps on a row go to the optional
 * ItemClickedListener.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.LifeFB;

import java.util.List;

public class LifeCardAdapter extends RecyclerView.Adapter<LifeCardAdapter.ViewHolder> {
	
	/**
	 * Number of rows shown while collapsed. onBindViewHolder checks a hardcoded position of 2,
	 * which matches this value only while it stays 3.
	 */
	private static final int LIMITED_SIZE = 3;
	
	private final List<LifeFB> lifeList;
	private final Context       context;
	private final ItemClickedListener listener;
	/**
	 * True means collapsed. It starts true and only the toggle button changes it.
	 */
	private       boolean              limitResults;
	
	public LifeCardAdapter(final List<LifeFB> lifeList, final Context context, final LifeCardAdapter.ItemClickedListener listener) {
		limitResults = true;
		this.lifeList = lifeList;
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_cell, parent, false);
		
		return new ViewHolder(inflatedView);
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (lifeList != null && lifeList.size() > 0) {
			final LifeFB  lifeFB  = lifeList.get(position);
			
			holder.tvTitle.setText(lifeFB.getCommonName());
			holder.setImageWithUrl(lifeFB.getImage(), context);
			
			// A quantity of 4 gives "x4". A quantity of 1 or less gives an empty label.
			String qty = lifeFB.getQuantity() > 1 ? "x" + lifeFB.getQuantity(): "";
			
			holder.tvValue.setText(qty);
			
			// Example with 5 items: while collapsed the count is 3 and row 2 shows a down arrow. A
			// click makes the count 5, and row 4 then shows an up arrow that collapses the list
			// again. With 3 items or fewer, no row gets a button.
			if (limitResults && lifeList.size() > LIMITED_SIZE && position == 2) {
				holder.btnMore.setVisibility(View.VISIBLE);
				holder.btnMore.setImageResource(R.drawable.ic_down_arrow);
				holder.btnMore.setOnClickListener(view -> {
					limitResults = false;
					notifyDataSetChanged();
				});
			} else if (!limitResults && position == lifeList.size() - 1) {
				holder.btnMore.setVisibility(View.VISIBLE);
				holder.btnMore.setImageResource(R.drawable.ic_up_arrow);
				holder.btnMore.setOnClickListener(view -> {
					limitResults = true;
					notifyDataSetChanged();
				});
			} else {
				// Rows are recycled, so a row that does not need the button must hide it and drop
				// any click handler left from an earlier bind.
				holder.btnMore.setVisibility(View.GONE);
				holder.btnMore.setOnClickListener(null);
			}
			
			if (listener != null) {
				holder.clickableView.setOnClickListener(view -> listener.onItemClicked(lifeFB));
			} else {
				// Clears a handler left from an earlier bind when no listener was given.
				holder.clickableView.setOnClickListener(null);
			}
			
			// The border is hidden only on the last row of a list of at most three items. In
			// longer lists the last row keeps it.
			if (lifeList.size() <= LIMITED_SIZE && position == lifeList.size() - 1) {
				holder.bottomBorder.setVisibility(View.GONE);
			} else {
				holder.bottomBorder.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// Example: 5 items collapsed gives 3, expanded gives 5, and 2 items give 2 in either
		// state.
		if (limitResults && lifeList.size() > LIMITED_SIZE) {
			return LIMITED_SIZE;
		}
		return lifeList.size();
	}
	
	public interface ItemClickedListener {
		void onItemClicked(LifeFB life);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.title)
		TextView   tvTitle;
		@BindView(R.id.value)
		TextView   tvValue;
		@BindView(R.id.moreButton)
		ImageButton btnMore;
		@BindView(R.id.imageView)
		ImageView imageView;
		@BindView(R.id.clickableView)
		View      clickableView;
		@BindView(R.id.bottomBorder)
		View      bottomBorder;
		
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
		
		/**
		 * Glide shows the placeholder until the image at url loads, then crops it to fill
		 * imageView and fades it in.
		 */
		public void setImageWithUrl(String url, Context context) {
			Glide
					.with(context)
					.load(url)
					.centerCrop()
					.placeholder(R.drawable.ic_life_small)
					.crossFade()
					.into(imageView);
		}
	}
}

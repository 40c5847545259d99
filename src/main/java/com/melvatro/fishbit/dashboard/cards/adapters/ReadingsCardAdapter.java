/*
 * Shows the latest reading for each type as rows of a collapsible card. It takes type details
 * (limits and icon) from a second list, readingTypes. For each row, onBindViewHolder formats the
 * value and looks the reading's type name up in readingTypes. When found, it colors an
 * out-of-range value red and sets the type's icon. As in the other card adapters, getItemCount
 * caps rows at LIMITED_SIZE while limitResults is true, and the button on the last visible row
 * toggles that flag and refreshes everything. Row taps pass the reading and its matched or
 * fallback type to the optional listener.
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

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;

import java.util.List;

public class ReadingsCardAdapter extends RecyclerView.Adapter<ReadingsCardAdapter.ViewHolder> {
	
	private static final int LIMITED_SIZE = 3;
	
	private final List<SingleReadingFB> readings;
	private final List<ReadingTypeFB>   readingTypes;
	private final Context               context;
	private final ItemClickedListener   listener;
	private       boolean               limitResults;
	/**
	 * Set only by the constructor. It decides whether a reading with no value shows a loading text
	 * or a no-reading text.
	 */
	private       boolean               loading;
	
	public ReadingsCardAdapter(final List<SingleReadingFB> readings,
	                           final List<ReadingTypeFB> readingTypes,
	                           final boolean loading,
	                           final Context context,
	                           final ItemClickedListener listener) {
		limitResults = true;
		this.readings = readings;
		this.readingTypes = readingTypes;
		this.loading = loading;
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.readings_cell, parent, false);
		
		return new ViewHolder(inflatedView);
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// A row is filled only when both lists are present and readings is not empty.
		if (readingTypes != null && readings != null && readings.size() > 0) {
			
			final SingleReadingFB readingFB = readings.get(position);
			
			holder.tvTitle.setText(readingFB.getReadingType());
			
			if (readingFB.isNoValue()) {
				if (loading) {
					holder.tvDate.setText(context.getString(R.string.commons_text_loading));
				} else {
					holder.tvDate.setText(context.getString(R.string.card_readings_no_reading));
				}
			} else {
				holder.tvDate.setText(readingFB.getTimestampFormatted());
			}
			
			// "--" is shown when the reading has no value.
			String valueStr = "--";
			
			if (!readingFB.isNoValue()) {
				// Three decimals, then at most one trailing zero is dropped: 7.250 becomes "7.25",
				// 7.000 becomes "7.00", and 7.125 stays "7.125". String.format uses the default
				// locale, so the decimal separator may be a comma.
				valueStr = String.format("%.3f", readingFB.getValue());
				
				if (valueStr.length() > 1 && valueStr.charAt(valueStr.length() - 1) == '0') {
					valueStr = valueStr.substring(0, valueStr.length() - 1);
				}
			}
			
			holder.tvValue.setText(valueStr);
			// The text is reset to white on every bind because recycled rows may still be red from
			// an earlier value.
			holder.tvValue.setTextColor(holder.colorWhite);
			
			// indexOf compares with equals, so finding a match depends on how ReadingTypeFB treats
			// a type built from the name alone. Without a match, the value stays white and the icon
			// is cleared here.
			final int          position1      = readingTypes.indexOf(new ReadingTypeFB(readingFB.getReadingType()));
			// This fallback type carries only the name. It is what the listener receives when
			// readingTypes has no match.
			ReadingTypeFB readingType = new ReadingTypeFB(readingFB.getReadingType());
			
			if (position1 != -1) {
				readingType = readingTypes.get(position1);
				
				if (!readingFB.isNoValue()) {
					// The limits are exclusive. With min 6.5 and max 8.0, a value of 8.2 turns
					// red, while exactly 8.0 stays white. A reading without a value is never
					// colored.
					if (readingFB.getValue() > readingType.getMax() || readingFB.getValue() < readingType.getMin()) {
						holder.tvValue.setTextColor(holder.colorRed);
					}
				}
				holder.ivIcon.setImageResource(readingType.getIcon().getIconResID());
			} else {
				// Clears an icon left on a recycled row when no type matched.
				holder.ivIcon.setImageDrawable(null);
			}
			
			
			// Example with 6 readings: row 2 shows a down arrow while collapsed. After a click the
			// count becomes 6, and row 5 shows an up arrow.
			if (limitResults && readings.size() > LIMITED_SIZE && position == 2) {
				holder.btnMore.setVisibility(View.VISIBLE);
				holder.btnMore.setImageResource(R.drawable.ic_down_arrow);
				holder.btnMore.setOnClickListener(view -> {
					limitResults = false;
					notifyDataSetChanged();
				});
			} else if (!limitResults && position == readings.size() - 1) {
				holder.btnMore.setVisibility(View.VISIBLE);
				holder.btnMore.setImageResource(R.drawable.ic_up_arrow);
				holder.btnMore.setOnClickListener(view -> {
					limitResults = true;
					notifyDataSetChanged();
				});
			} else {
				holder.btnMore.setVisibility(View.GONE);
				holder.btnMore.setOnClickListener(null);
			}
			
			if (listener != null) {
				// Copied into a final local so that the lambda can capture whichever type was
				// chosen above.
				final ReadingTypeFB finalReadingType = readingType;
				holder.clickableView.setOnClickListener(view -> listener.onItemClicked(readingFB, finalReadingType));
			} else {
				holder.clickableView.setOnClickListener(null);
			}
			
			// The border is dropped only under the last row of a list of at most three items.
			if (readings.size() <= LIMITED_SIZE && position == readings.size() - 1) {
				holder.bottomBorder.setVisibility(View.GONE);
			} else {
				holder.bottomBorder.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// Returns 3 for a collapsed list longer than three, otherwise the full size.
		if (limitResults && readings.size() > LIMITED_SIZE) {
			return LIMITED_SIZE;
		}
		return readings.size();
	}
	
	public interface ItemClickedListener {
		void onItemClicked(SingleReadingFB reading, ReadingTypeFB readingType);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.title)
		TextView   tvTitle;
		@BindView(R.id.subTitle)
		TextView   tvDate;
		@BindView(R.id.value)
		TextView   tvValue;
		@BindView(R.id.icon)
		ImageView  ivIcon;
		@BindView(R.id.moreButton)
		ImageButton btnMore;
		@BindView(R.id.clickableView)
		View      clickableView;
		@BindView(R.id.bottomBorder)
		View      bottomBorder;
		@BindColor(R.color.white)
		int       colorWhite;
		@BindColor(R.color.lightish_red)
		int       colorRed;
		
		
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}

/*
 * Shows reminders as rows of a collapsible card, each row with a name, an optional occurrence text
 * and either the time or a disabled label. getItemCount caps rows at LIMITED_SIZE while
 * limitResults is true. onBindViewHolder puts a toggle button on the last visible row, and a click
 * on it flips the flag and calls notifyDataSetChanged to rebuild all rows. Taps on a row go to the
 * optional listener with that reminder.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ReminderFB;

import java.util.List;

public class RemindersCardAdapter extends RecyclerView.Adapter<RemindersCardAdapter.ViewHolder> {
	
	/**
	 * Rows shown while collapsed. The bind code uses the literal position 2 as the last collapsed
	 * row, which matches only while this value is 3.
	 */
	private static final int                           LIMITED_SIZE = 3;
	private final        List<ReminderFB>              reminders;
	private final        RemindersCardAdapter.ItemClickedListener listener;
	
	/**
	 * True means collapsed. It starts true and only the toggle button flips it.
	 */
	private boolean limitResults;
	
	public RemindersCardAdapter(final List<ReminderFB> reminderFBs, final Context context, final RemindersCardAdapter.ItemClickedListener listener) {
		limitResults = true;
		reminders = reminderFBs;
		this.listener = listener;
	}
	
	@Override
	public RemindersCardAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminders_cell, parent, false);
		
		return new RemindersCardAdapter.ViewHolder(inflatedView);
	}
	
	@Override
	public void onBindViewHolder(final RemindersCardAdapter.ViewHolder holder, final int position) {
		if (reminders != null && reminders.size() > 0) {
			final ReminderFB reminder = reminders.get(position);
			
			holder.tvTitle.setText(reminder.getName());
			
			// A null occurrence text hides the subtitle. The other branch sets it visible again,
			// because a recycled row may have been hidden earlier.
			if (reminder.getOccurrenceFormatted() == null) {
				holder.tvDate.setVisibility(View.GONE);
			} else {
				holder.tvDate.setText(reminder.getOccurrenceFormatted());
				holder.tvDate.setVisibility(View.VISIBLE);
			}
			
			
			// An inactive reminder shows the fixed text "DISABLED" instead of its time.
			if (reminder.isActive()) {
				holder.tvValue.setText(reminder.getTimeFormatted());
			} else {
				holder.tvValue.setText("DISABLED");
			}
			
			// Example with 4 reminders: collapsed, row 2 gets a down arrow. Expanded, row 3 gets
			// an up arrow. Any list of three or fewer gets no button.
			if (limitResults && reminders.size() > LIMITED_SIZE && position == 2) {
				holder.btnMore.setVisibility(View.VISIBLE);
				holder.btnMore.setImageResource(R.drawable.ic_down_arrow);
				holder.btnMore.setOnClickListener(view -> {
					limitResults = false;
					notifyDataSetChanged();
				});
			} else if (!limitResults && position == reminders.size() - 1) {
				holder.btnMore.setVisibility(View.VISIBLE);
				holder.btnMore.setImageResource(R.drawable.ic_up_arrow);
				holder.btnMore.setOnClickListener(view -> {
					limitResults = true;
					notifyDataSetChanged();
				});
			} else {
				// The button is hidden and its handler dropped on every other row, so recycled
				// rows do not keep an old arrow.
				holder.btnMore.setVisibility(View.GONE);
				holder.btnMore.setOnClickListener(null);
			}
			
			if (listener != null) {
				holder.clickableView.setOnClickListener(view -> listener.onItemClicked(reminder));
			} else {
				holder.clickableView.setOnClickListener(null);
			}
			
			// Only the last row of a list of at most three items loses its bottom border.
			if (reminders.size()<=LIMITED_SIZE && position == reminders.size() - 1) {
				holder.bottomBorder.setVisibility(View.GONE);
			} else {
				holder.bottomBorder.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	public int getItemCount() {
		// Example: 7 reminders give 3 while collapsed and 7 when expanded.
		if (limitResults && reminders.size() > LIMITED_SIZE) {
			return LIMITED_SIZE;
		}
		return reminders.size();
	}
	
	public interface ItemClickedListener {
		void onItemClicked(ReminderFB reminder);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.title)
		TextView   tvTitle;
		@BindView(R.id.subTitle)
		TextView   tvDate;
		@BindView(R.id.value)
		TextView   tvValue;
		@BindView(R.id.moreButton)
		ImageButton btnMore;
		@BindView(R.id.clickableView)
		View      clickableView;
		@BindView(R.id.bottomBorder)
		View      bottomBorder;
		
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}

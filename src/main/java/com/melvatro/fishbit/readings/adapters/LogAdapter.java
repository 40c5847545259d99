/*
 * Shows a list of readings in a RecyclerView, one cell per reading, with a day header above the
 * first reading of each calendar day. The constructor and setReadingsList both recompute the
 * header positions, and onBindViewHolder checks them to show or hide each cell's header. Readings
 * of one day share a single header only when they sit next to each other in the list.
 */
package com.melvatro.fishbit.readings.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.SingleReadingFB;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {

    private List<SingleReadingFB> readingFBList;
    private List<Integer> dayHeadersPositions;

    public LogAdapter(List<SingleReadingFB> readingFBList) {
        this.readingFBList = readingFBList;
        this.dayHeadersPositions = new ArrayList<>();
        findOutDayHeadersPositions();
    }

    /**
     * Walks the list once and records index i whenever its day differs from the day of the last
     * recorded header. For readings at Mon 9:00, Mon 8:00 and Sun 20:00, the positions are 0 and
     * 2.
     */
    private void findOutDayHeadersPositions() {
        dayHeadersPositions.clear();
        DateTime previousDate = null;
        for(int i=0; i<readingFBList.size(); i++){
            DateTime date = readingFBList.get(i).getTimestampAsDate();
            if (previousDate != null &&
                    previousDate.withTimeAtStartOfDay().isEqual(date.withTimeAtStartOfDay()))
                continue;
            dayHeadersPositions.add(i);
            previousDate = date;
        }
    }

    /**
     * Only swaps the list and recomputes headers; nothing here notifies the RecyclerView that the
     * data changed.
     */
    public void setReadingsList(List<SingleReadingFB> list){
        this.readingFBList = list;
        findOutDayHeadersPositions();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.readings_log_cell, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list nothing is bound, so the cell keeps whatever the recycled view last
        // showed.
        if(readingFBList != null && readingFBList.size() > 0) {
            SingleReadingFB singleReadingFB = readingFBList.get(position);
            DateTime dateTime = singleReadingFB.getTimestampAsDate();

            // contains is a linear scan of the header positions on every bind.
            if(dayHeadersPositions.contains(position)) {
                holder.dateView.setVisibility(View.VISIBLE);
                // Header text is the weekday name in the default locale, followed by the
                // zero-padded month and day.
                String date = dateTime.dayOfWeek().getAsText() + dateTime.toString(" MM/dd");
                holder.tvDate.setText(date);
            }else {
                holder.dateView.setVisibility(View.GONE);
            }

            holder.tvTime.setText(dateTime.toString("hh:mm a"));
            holder.tvValue.setText(String.valueOf(singleReadingFB.getValue()));
            // The last cell hides its divider so no line trails below the final reading.
            if(position == readingFBList.size()-1)
                holder.divider.setVisibility(View.GONE);
            else
                holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return readingFBList.size();
    }

    /**
     * Holds the cell's view references, which ButterKnife fills from the id on each field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dateView)
        ViewGroup dateView;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.date)
        TextView tvDate;

        @BindView(R.id.time)
        TextView tvTime;

        @BindView(R.id.value)
        TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

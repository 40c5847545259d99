/*
 * Shows a list of automations in a RecyclerView, collapsed to the first three rows until the user
 * expands it. getItemCount reports either three or the full size, depending on limitResults.
 * onBindViewHolder fills in the title, icon and active state. It puts an expand arrow on the third
 * row or a collapse arrow on the last row, and each arrow flips limitResults and redraws the whole
 * list. updateData swaps in a new list and redraws.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.AutomationFB;

import java.util.List;

public class AutomationsCardAdapter extends RecyclerView.Adapter<AutomationsCardAdapter.ViewHolder> {

    /**
     * The number of rows shown while collapsed; the row at index LIMITED_SIZE - 1 is the one that
     * carries the expand arrow.
     */
    private static final int LIMITED_SIZE = 3;
    private List<AutomationFB> scripts;
    private final ItemClickedListener listener;

    /**
     * Starts collapsed and is changed only by the two arrow click handlers below.
     */
    private boolean limitResults = true;

    public AutomationsCardAdapter(List<AutomationFB> scripts, ItemClickedListener listener) {
        this.scripts = scripts;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.scripts_cell, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AutomationFB item = scripts.get(position);

        holder.tvTitle.setText(item.getName());
        holder.ivIcon.setImageResource(item.getIcon().getIconResID());

        if (item.isActive()) {
            holder.setActive();
        } else {
            holder.setNotActive();
        }

        // Example: with five scripts and limitResults true, getItemCount is 3 and row 2 gets the
        // down arrow. With exactly three scripts no arrow appears, because nothing is hidden.
        if (limitResults && scripts.size() > LIMITED_SIZE && position == LIMITED_SIZE - 1) {
            holder.btnMore.setVisibility(View.VISIBLE);
            holder.btnMore.setImageResource(R.drawable.ic_down_arrow);
            holder.btnMore.setOnClickListener(view -> {
                limitResults = false;
                AutomationsCardAdapter.this.notifyDataSetChanged();
            });
        } else if (!limitResults && position == scripts.size() - 1) {
            holder.btnMore.setVisibility(View.VISIBLE);
            holder.btnMore.setImageResource(R.drawable.ic_up_arrow);
            holder.btnMore.setOnClickListener(view -> {
                limitResults = true;
                AutomationsCardAdapter.this.notifyDataSetChanged();
            });
        } else {
            // A recycled holder may still carry the listener of an earlier arrow row, so the
            // listener is cleared as well as the button hidden.
            holder.btnMore.setVisibility(View.GONE);
            holder.btnMore.setOnClickListener(null);
        }

        if (listener != null) {
            holder.clickableView.setOnClickListener(view -> listener.onItemClicked(item));
        } else {
            holder.clickableView.setOnClickListener(null);
        }

        // Hide border on last item when the list fits within the limited size
        if (scripts.size() > LIMITED_SIZE || position != scripts.size() - 1) {
            holder.bottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.bottomBorder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // This uses the same condition as the arrow logic in onBindViewHolder, so the row with the
        // expand arrow is always the last one counted.
        if (limitResults && scripts.size() > LIMITED_SIZE) {
            return LIMITED_SIZE;
        } else {
            return scripts.size();
        }
    }

    public void updateData(List<AutomationFB> data) {
        this.scripts = data;
        notifyDataSetChanged();
    }

    public interface ItemClickedListener {
        void onItemClicked(AutomationFB item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.moreButton)
        ImageButton btnMore;
        @BindView(R.id.value)
        TextView tvValue;
        @BindView(R.id.icon)
        ImageView ivIcon;
        @BindView(R.id.clickableView)
        View clickableView;
        @BindView(R.id.bottomBorder)
        View bottomBorder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * tvValue is given "on" but stays fully transparent, so the active state shows only as
         * full title opacity.
         */
        public void setActive() {
            tvValue.setAlpha(0f);
            tvTitle.setAlpha(1f);
            tvValue.setText("on");
        }

        /**
         * Inactive rows dim the title to half opacity, and their value text stays invisible.
         */
        public void setNotActive() {
            tvValue.setAlpha(0f);
            tvTitle.setAlpha(0.5f);
            tvValue.setText("off");
        }

    }
}

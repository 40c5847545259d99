/*
 * Shows equipment rows in a RecyclerView for choosing the devices an automation acts on. Each row
 * shows a name, an outlet number and a switch that reports changes to the StateListener.
 * setSchedules marks equipment already used by other actions, and those rows are dimmed with the
 * switch hidden. The exception is equipment the current automation itself acts on: its mark is
 * dropped and its switch starts on. setSchedules has to run before a row is bound for the dimming
 * to appear.
 */
package com.melvatro.fishbit.automations.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectEquipmentAdapter extends RecyclerView.Adapter<SelectEquipmentAdapter.ViewHolder> {

    private final StateListener stateListener;

    private List<EquipmentFB> equipmentList;

    private AutomationFB automation;

    /**
     * Keys are equipment ids, and only their presence matters; every value put is true.
     */
    private Map<String, Boolean> scheduledEquipment = new HashMap<>();

    public SelectEquipmentAdapter(StateListener stateListener, List<EquipmentFB> equipmentList,
                                  AutomationFB automation) {
        this.stateListener = stateListener;
        this.equipmentList = equipmentList;
        this.automation = automation;
    }

    /**
     * Adds entries without clearing the existing ones, so repeated calls accumulate, and it does
     * not refresh any rows by itself.
     */
    public void setSchedules(List<AutomationActionFB> actions) {
        for(AutomationActionFB action: actions) {
            scheduledEquipment.put(action.getEquipmentId(), true);
        }
    }

    @Override
    public SelectEquipmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.equipments_cell, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(SelectEquipmentAdapter.ViewHolder holder, int position) {
        // Resets every state a recycled holder may carry; the listener is removed first so that
        // setChecked(false) does not report a change for the row's previous equipment.
        holder.tvEquipmentState.setVisibility(View.GONE);
        holder.ivScheduleIcon.setVisibility(View.GONE);
        holder.powerToggle.setOnCheckedChangeListener(null);
        holder.powerToggle.setChecked(false);
        final EquipmentFB equipment = equipmentList.get(position);
        if (equipment != null) {
            holder.tvName.setText(equipment.getName());
            // Negative outlet numbers display "-": for example, 3 shows "3" and -1 shows "-".
            if (equipment.getControllerOutletNumber() >= 0) {
                holder.tvNumber.setText(String.valueOf(equipment.getControllerOutletNumber()));
            } else {
                holder.tvNumber.setText("-");
            }

            holder.powerToggle.setOnCheckedChangeListener(null);
            holder.powerToggle.setChecked(false);

            if(this.automation != null) {
                // An action of the current automation on this equipment removes its id from the
                // map for good, so later rebinds of that row stay enabled even though setSchedules
                // marked it.
                for (AutomationActionFB action : this.automation.getActions()) {
                    if(action.getEquipmentId().equals(equipment.getId())) {
                        scheduledEquipment.remove(equipment.getId());
                        holder.powerToggle.setChecked(true);
                    }
                }
            }

            // Dimmed rows get no listener, so their switch cannot report changes.
            if(scheduledEquipment.containsKey(equipment.getId())) {
                //disable this
                holder.powerToggle.setVisibility(View.GONE);
                holder.background.setAlpha(.5f);
            }
            else {
                holder.powerToggle.setVisibility(View.VISIBLE);
                holder.background.setAlpha(1f);
                // The listener is attached only after the initial setChecked, so restoring the
                // automation's own actions does not fire stateChanged; it reports the position
                // captured at bind time.
                holder.powerToggle.setOnCheckedChangeListener((compoundButton, b) -> {
                    stateListener.stateChanged(b, equipment, position);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return equipmentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.background)
        LinearLayout background;
        @BindView(R.id.equipmentStateTextView)
        TextView tvEquipmentState;
        @BindView(R.id.scheduleIcon)
        ImageView ivScheduleIcon;
        @BindView(R.id.stateSwitch)
        SwitchCompat powerToggle;
        @BindView(R.id.nameTextView)
        TextView tvName;
        @BindView(R.id.numberTextview)
        TextView tvNumber;
        @BindView(R.id.clickableView)
        View clickableView;
        @BindView(R.id.progressWheel)
        ProgressWheelFB progressWheel;
        @BindView(R.id.bottomBorder)
        View bottomBorder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the new switch state, the equipment and its row position whenever the switch of
     * an enabled row is toggled after binding.
     */
    public interface StateListener {
        void stateChanged(boolean isChecked, EquipmentFB equipment, int position);
    }
}

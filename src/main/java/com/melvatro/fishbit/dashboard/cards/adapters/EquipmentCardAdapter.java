/*
 * Shows equipment in a RecyclerView, with a power switch on each row and markers for rows that
 * have a schedule or an active manual override. The list is sorted on construction and in
 * updateData, and onBindViewHolder passes each item, its schedule flag and its position to
 * ViewHolder.onBind. While the adapter is attached, a Timer posts updateOverrideTimeTask to the
 * Handler each second, which refreshes the override countdown on every created holder. A switch
 * change goes through handlePowerToggle to the StateListener, and the caller reports the result
 * back through onToggleResponse, which updates the model and redraws the row.
 */
package com.melvatro.fishbit.dashboard.cards.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;
import com.melvatro.fishbit.equipment.dialogs.ManualOverrideDialog;
import com.melvatro.fishbit.equipment.util.EquipToggleResponseFB;
import com.melvatro.fishbit.utils.StringUtilsFB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EquipmentCardAdapter extends RecyclerView.Adapter<EquipmentCardAdapter.ViewHolder> {

    /**
     * Receives every switch change, together with an optional override end time and the row
     * position.
     */
    private final StateListener stateListener;
    private final EquipmentClickListener clickListener;
    /**
     * A sorted copy made in the constructor; updateData clears and refills this same list object.
     */
    private List<EquipmentFB> equipmentList;
    /**
     * Guarded by its own monitor. It is appended in onCreateViewHolder and read by the posted
     * timer task and schedule updates. Entries are never removed, so it also
     * holds rows that are not currently attached.
     */
    private final List<ViewHolder> equipmentRows;
    /**
     * Ids of equipment that has a schedule. It stays null until onScheduledEquipmentLoaded, so
     * rows bound before then show no schedule icon.
     */
    private List<String> scheduledEquipment;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * adapter, and the update task runs there rather than on the Timer's thread.
     */
    private Handler taskHandler = new Handler();

    /**
     * Non-null only while the adapter is attached; startUpdateTimer checks it to avoid starting a
     * second timer.
     */
    private Timer updateTimer;

    /**
     * Runs on the handler's thread and updates every holder ever created, whether or not it is
     * currently attached.
     */
    private Runnable updateOverrideTimeTask = new Runnable() {
        @Override
        public void run() {
            // We don't want to be modifying the list while we are updating state.
            synchronized (equipmentRows) {
                for (ViewHolder row : equipmentRows) {
                    row.updateOverrideTimeRemaining();
                }
            }
        }
    };

    public EquipmentCardAdapter(List<EquipmentFB> gadgetsList,
            StateListener stateListener,
            EquipmentClickListener clickListener) {
        // sortEquipment works on a copy, so the caller's list is neither reordered nor later
        // cleared by updateData.
        this.equipmentList = sortEquipment(gadgetsList);
        this.stateListener = stateListener;
        this.clickListener = clickListener;
        this.equipmentRows = new ArrayList<>();
    }

    private List<EquipmentFB> sortEquipment(List<EquipmentFB> equipment) {
        List<EquipmentFB> sortedEquipment = new ArrayList<>(equipment);

        // Equipment whose type matches controllable_equipment (ignoring case) sorts first, other
        // types follow in compareTo order, and items of the same type are ordered by name,
        // ignoring case. Example: the types sensor, controllable_equipment and light sort as
        // controllable_equipment, light, sensor.
        Collections.sort(sortedEquipment, (e1, e2) -> {
            if (!e1.getType().equals(e2.getType())) {
                if (e1.getType().equalsIgnoreCase("controllable_equipment")) {
                    return -1;
                }
                if (e2.getType().equalsIgnoreCase("controllable_equipment")) {
                    return 1;
                }
                return e1.getType().compareTo(e2.getType());
            }

            return e1.getName().compareToIgnoreCase(e2.getName());
        });

        return sortedEquipment;
    }

    private void startUpdateTimer() {
        // Attaching can happen again, and the early return keeps a single running timer.
        if (updateTimer != null) {
            return;
        }
        updateTimer = new Timer();
        // The Timer thread must not touch views, so it only posts the task to the handler. The
        // first post comes after one second, then one every second.
        updateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                taskHandler.post(updateOverrideTimeTask);
            }
        }, 1000, 1000);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        startUpdateTimer();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancelling stops new posts, and removeCallbacks drops a post that is already queued, so
        // no update runs after the detach.
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
        taskHandler.removeCallbacks(updateOverrideTimeTask);
    }

    public interface StateListener {
        void stateChanged(boolean isOn, DateTime until, EquipmentFB equipment, int position);
    }

    public interface EquipmentClickListener {
        void gadgetClicked(EquipmentFB gadget);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.equipments_cell, parent, false);
        // Every created holder is kept for the timer and for schedule updates. The lock stops the
        // list from changing while those loops go through it.
        ViewHolder holder = new ViewHolder(view);
        synchronized (equipmentRows) {
            this.equipmentRows.add(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Check whether this equipment's ID is in the list of scheduled equipment.
        boolean schedule = scheduledEquipment != null && equipmentList.get(position) != null
                        && scheduledEquipment.contains(equipmentList.get(position).getId());

        // listSize lets the holder hide the bottom border on the final row.
        holder.onBind(equipmentList.get(position),
                      schedule,
                      equipmentList.size(),
                      position,
                      clickListener);
    }

    @Override
    public int getItemCount() {
        return equipmentList.size();
    }

    /**
     * Replaces one entry and redraws only that row. The position refers to the sorted list and
     * must be in range, or set throws.
     */
    public void update(EquipmentFB equipmentFB, int position) {
        equipmentList.set(position, equipmentFB);

        notifyItemChanged(position);
    }

    /**
     * Applies a successful toggle (and its override), or reverts the power state if it failed.
     *
     * @param state            the requested power state
     * @param manualOverrideFB the manual override object
     * @param position         the position in the equip list
     */
    public void onToggleResponse(boolean state,
            ManualOverrideFB manualOverrideFB,
            EquipmentFB equipment,
            int position,
            EquipToggleResponseFB response) {

        // A null response counts as a failure. On success the requested value is written into the
        // power connection, and the override is stored, or removed when it is a cancel.
        if (response != null && response.getStatus().equalsIgnoreCase("success")) {
            equipment.getPowerSourceConnection()
                     .setCurrentValue(state ? "ON" : "OFF");

            if (manualOverrideFB != null) {
                equipment.getState()
                         .setManualOverride(manualOverrideFB.isCancel() ? null : manualOverrideFB);
            }

            // The row is found by the response's equipment id. getEquipmentPosition returns -1
            // when the list no longer holds that id.
            int equipmentPosition = getEquipmentPosition(response.getEquipmentId());
            if (equipmentPosition >= 0) {
                notifyItemChanged(equipmentPosition);
            }
        } else {
            // On failure the power value is set to the opposite of the requested state, which is
            // the state the switch had before, and the row at the given position is redrawn.
            equipment.getPowerSourceConnection()
                     .setCurrentValue(!state ? "ON" : "OFF");

            notifyItemChanged(position);
        }

    }

    /**
     * Stores the ids for later binds and updates every created holder at once, because holders
     * bound earlier saw the old list.
     */
    public void onScheduledEquipmentLoaded(List<String> scheduledEquipment) {
        this.scheduledEquipment = scheduledEquipment;

        synchronized (equipmentRows) {
            for (ViewHolder row : equipmentRows) {
                row.showSchedule(scheduledEquipment);
            }
        }
    }

    /**
     * Returns the current index of the equipment with that id in the list, or -1 if absent.
     */
    private int getEquipmentPosition(String equipRid) {
        for (int i = 0; i < equipmentList.size(); i++) {
            EquipmentFB item = equipmentList.get(i);
            if (item != null && item.getId().equals(equipRid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Refills the adapter's own list in place with a sorted copy of the input, then redraws every
     * row.
     */
    public void updateData(List<EquipmentFB> equipmentFBs) {
        this.equipmentList.clear();
        this.equipmentList.addAll(sortEquipment(equipmentFBs));
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nameTextView)
        TextView tvName;
        @BindView(R.id.numberTextview)
        TextView tvNumber;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.background)
        LinearLayout background;
        @BindView(R.id.equipmentStateTextView)
        TextView tvEquipmentState;
        @BindView(R.id.scheduleIcon)
        ImageView ivScheduleIcon;
        @BindView(R.id.stateSwitch)
        SwitchCompat powerToggle;
        @BindView(R.id.clickableView)
        View clickableView;
        @BindView(R.id.progressWheel)
        ProgressWheelFB progressWheel;
        @BindView(R.id.bottomBorder)
        View bottomBorder;

        EquipmentClickListener clickListener;

        /**
         * Whether this row's equipment has a schedule; it decides whether a switch change asks for
         * an override duration.
         */
        private boolean isScheduled;
        /**
         * True when the equipment has a power connection, which is also when the switch is shown.
         */
        private boolean isToggleable;
        private Context context;
        /**
         * End of the active manual override; it is null when there is none or once
         * updateOverrideTimeRemaining sees that it has passed.
         */
        private DateTime overrideUntil;

        EquipmentFB equipmentFB;

        /**
         * Position at the last bind. It is passed to StateListener.
         */
        int position;

        /**
         * Kept in a field so that it can be detached and reattached around setChecked calls made
         * by the code.
         */
        private CompoundButton.OnCheckedChangeListener onPowerToggledListener =
                (buttonView, isChecked) -> {
                    handlePowerToggle(isChecked);
                };

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.context = itemView.getContext();
        }

        void onBind(EquipmentFB equipmentFB,
                boolean isScheduled,
                int listSize,
                int position,
                EquipmentClickListener onClickEquipment) {
            clickListener = onClickEquipment;
            this.equipmentFB = equipmentFB;
            this.position = position;

            // For a null item only the fields above are updated, and the views keep whatever the
            // previous bind showed.
            if (equipmentFB != null) {
                tvName.setText(equipmentFB.getName());

                // A non-negative outlet number is shown as text. Otherwise fishbit_light items
                // show their icon and all other items show "-".
                if (equipmentFB.getControllerOutletNumber() >= 0) {
                    tvNumber.setText(String.valueOf(equipmentFB.getControllerOutletNumber()));
                    tvNumber.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.GONE);

                } else {
                    if (equipmentFB.getType().equals("fishbit_light")) {
                        icon.setImageResource(equipmentFB.getIcon()
                                                         .getIconResID());

                        tvNumber.setVisibility(View.GONE);
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        tvNumber.setText("-");
                        tvNumber.setVisibility(View.VISIBLE);
                        icon.setVisibility(View.GONE);
                    }
                }

                // The listener is removed before setChecked below, so restoring the bound state
                // does not count as a user toggle.
                powerToggle.setOnCheckedChangeListener(null);
                progressWheel.setVisibility(View.GONE);
                // It is hidden on every bind and shown again by showSchedule only for scheduled,
                // toggleable rows, because showSchedule(true) never hides it.
                ivScheduleIcon.setVisibility(View.GONE);

                String powerState = getPowerState(equipmentFB);

                isToggleable = (powerState != null);

                if (isToggleable) {
                    boolean isChecked = powerState.equalsIgnoreCase("ON");
                    powerToggle.setVisibility(View.VISIBLE);
                    powerToggle.setChecked(isChecked);
                    powerToggle.setOnCheckedChangeListener(onPowerToggledListener);

                    // Show scheduled icon if necessary
                    this.isScheduled = isScheduled;
                    showSchedule(isScheduled);

                } else {
                    powerToggle.setVisibility(View.GONE);
                }

                // With an override present, calling updateOverrideTimeRemaining shows the
                // countdown and the tinted background at once, instead of waiting up to a second
                // for the timer.
                if (equipmentFB.getState() != null &&
                            equipmentFB.getState()
                                       .getManualOverride() != null) {
                    this.overrideUntil = equipmentFB.getState()
                                                    .getManualOverride()
                                                    .getUntilAsDateTime();

                    updateOverrideTimeRemaining();
                } else {
                    this.tvEquipmentState.setVisibility(View.GONE);
                    // Resource 0 clears the override background.
                    this.background.setBackgroundResource(0);

                    this.overrideUntil = null;
                }

                bottomBorder.setVisibility(position == listSize - 1
                        ? View.GONE
                        : View.VISIBLE);
            }

        }

        //----------------------------------------------------------------------------------------//
        // Power Toggle
        //----------------------------------------------------------------------------------------//

        private void undoPowerToggle(boolean state) {
            // Sets the switch to !state without calling handlePowerToggle, by detaching the
            // listener around setChecked.
            powerToggle.setOnCheckedChangeListener(null);
            powerToggle.setChecked(!state);
            powerToggle.setOnCheckedChangeListener(onPowerToggledListener);
        }

        /**
         * There are three paths. Unscheduled equipment reports the change with no end time.
         * Scheduled equipment without an override asks for a number of minutes and reports an end
         * time that many minutes from now, undoing the switch on zero, a negative value or a
         * cancel; for example, 30 minutes at 12:00 UTC gives 12:30 UTC. Scheduled equipment with
         * an override reports a time one millisecond in the past.
         */
        private void handlePowerToggle(boolean isChecked) {
            if (isScheduled) {
                if (overrideUntil == null) {
                    ManualOverrideDialog.show(context, minutes -> {
                        // If the dialog returns a positive number of minutes then process the change
                        if (minutes > 0) {
                            DateTime until =
                                    DateTime.now(DateTimeZone.UTC)
                                            .plusMinutes(minutes);

                            stateListener.stateChanged(isChecked,
                                                       until,
                                                       equipmentFB,
                                                       position);
                        } else {
                            undoPowerToggle(isChecked);
                        }

                    }).setOnCancelListener(dialog -> undoPowerToggle(isChecked));
                } else {
                    // Use a time in the past to end the active override
                    DateTime until =
                            DateTime.now(DateTimeZone.UTC)
                                    .minus(1);
                    stateListener.stateChanged(isChecked, until, equipmentFB, position);
                }
            } else {
                stateListener.stateChanged(isChecked, null, equipmentFB, position);
            }
        }

        /**
         * Called on bind and each second by the timer. While the end time is still ahead it shows
         * the remaining time and the override color. Once the end time has passed it clears that
         * display and overrideUntil, and on toggleable rows it inverts the switch silently.
         */
        void updateOverrideTimeRemaining() {
            if (overrideUntil != null) {
                if (overrideUntil.isAfter(DateTime.now(DateTimeZone.UTC))) {
                    String overrideText = "MANUAL OVERRIDE "
                            + StringUtilsFB.formatTimeFromNow(overrideUntil);
                    this.tvEquipmentState.setText(overrideText);
                    this.tvEquipmentState.setVisibility(View.VISIBLE);

                    int overrideBackground =
                            ContextCompat.getColor(context, R.color.equipment_override_background);
                    this.background.setBackgroundColor(overrideBackground);
                } else {
                    this.tvEquipmentState.setVisibility(View.GONE);
                    this.background.setBackgroundResource(0);

                    this.overrideUntil = null;

                    if (isToggleable) {
                        undoPowerToggle(powerToggle.isChecked());
                    }
                }
            }
        }

        void showSchedule(List<String> scheduledEquipment) {
            if (getPowerState(equipmentFB) != null) {
                // This sets isScheduled only for rows with a power state, as onBind does. The list
                // must not be null, because contains is called on it.
                this.isScheduled = scheduledEquipment.contains(equipmentFB.getId());
                showSchedule(isScheduled);
            }
        }

        void showSchedule(boolean isScheduled) {
            // This only shows the icon. A row that is not scheduled relies on onBind having hidden
            // it.
            if (isScheduled) {
                ivScheduleIcon.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Returns the current value of the first connection whose type is "power", or null when
         * there is none, which callers treat as not toggleable.
         */
        private String getPowerState(EquipmentFB equipment) {
            if (equipment.getState()
                         .getConnections() != null) {
                for (EquipConnectionFB connection : equipment.getState()
                                                             .getConnections()) {
                    if (connection.getType()
                                  .equals("power")) {
                        return connection.getCurrentValue();
                    }
                }
            }

            return null;
        }

        @OnClick(R.id.clickableView)
        public void onClick() {
            // Taps are ignored when no click listener was passed at bind time.
            if (clickListener != null) {
                clickListener.gadgetClicked(equipmentFB);
            }
        }

    }
}

/*
 * Lets the user attach a new piece of equipment to an outlet of a controller, or edit, delete and
 * power-switch existing equipment. onCreate resolves the controller and an optional device from
 * the intent extras through ModelCache, and a device id puts the screen in edit mode. In edit mode
 * the view shows the name, the current and default power states and a manual override countdown. A
 * Timer refreshes that countdown each second by posting to a main-thread Handler. Power toggles go
 * to the presenter, and the switch is later reset from responses delivered through
 * EquipEventHandler. Save and delete hand the equipment to the presenter, and onSuccess or onError
 * end the activity with a result.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.commons.views.ControllerViewFB;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.equipment.dialogs.ManualOverrideDialog;
import com.melvatro.fishbit.equipment.presenters.NewEquipmentPresenter;
import com.melvatro.fishbit.equipment.util.EquipEventHandler;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.StringUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.Timer;
import java.util.TimerTask;

import nucleus.factory.RequiresPresenter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The Nucleus annotation attaches a NewEquipmentPresenter to this activity, and getPresenter()
 * returns that instance.
 */
@RequiresPresenter(NewEquipmentPresenter.class)
public class EquipmentSummaryWithToggleActivity extends BaseNucleusActivity<NewEquipmentPresenter> implements ControllerViewFB.OutletClickedListener {
    @BindView(R.id.controllerView)
    ControllerViewFB controllerViewFB;
    @BindView(R.id.nameText)
    EditText newNameText;
    @BindView(R.id.nameEditText)
    EditText editNameText;
    @BindView(R.id.defaultStateSwitch)
    SwitchFB defaultStateSwitch;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.editModeLayout)
    ViewGroup editModeLayout;
    @BindView(R.id.editNameLayout)
    ViewGroup editNameLayout;
    @BindView(R.id.currentStateLabel)
    TextView powerLabel;
    @BindView(R.id.currentStateSwitch)
    SwitchFB powerToggle;
    @BindView(R.id.manualOverrideText)
    TextView manualOverrideText;
    @BindView(R.id.progressWheel)
    ProgressWheelFB progressWheel;
    @BindView(R.id.addButton)
    Button btnAdd;
    @BindView(R.id.deleteButton)
    Button btnDelete;

    /**
     * Required: onCreate finishes the activity when no controller resolves.
     */
    private EquipmentFB selectedController;
    /**
     * The outlet the equipment is or will be plugged into; null until an outlet is known or
     * tapped.
     */
    private OutletFB selectedOutlet;
    /**
     * Non-null only in edit mode, and replaced when onEquipLoaded delivers fresh data.
     */
    private EquipmentFB equipmentFB;

    // Populated in Edit mode
    private boolean isScheduled;
    /**
     * UTC end of the active manual override; null means no override, which decides how
     * handlePowerToggle and onConnectionUpdated branch.
     */
    private DateTime overrideUntil;
    private Timer timer;
    /**
     * Outlet id the equipment was connected to when the edit view was last built.
     */
    private String oldOutletID = null;
    /**
     * Created with the activity, so runnables posted to it run on the main thread where views may
     * be touched; the Timer thread cannot touch them directly.
     */
    private Handler taskHandler = new Handler();
    private Runnable updateOverrideTimeTask = new Runnable() {
        @Override
        public void run() {
            updateOverrideTimeRemaining();
        }
    };
    private boolean isEditMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_summary_with_toggle_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String controllerId = extras.getString("controller");
            selectedController = ModelCache.getEquipmentCache().mustGet(controllerId);

            String deviceId = extras.getString("device");
            // A missing device id means create mode, so equipmentFB stays null and isEditMode
            // false.
            equipmentFB = deviceId == null ? null : ModelCache.getEquipmentCache().mustGet(deviceId);
            isEditMode = equipmentFB != null;
        }
        // Edit-only sections start hidden; setUpEditModeView reveals them.
        editModeLayout.setVisibility(View.GONE);
        editNameLayout.setVisibility(View.GONE);

        if (selectedController != null) {
            if (isEditMode) {
                startEditMode();
            } else {
                controllerViewFB.setUp(selectedController, this);
            }
        } else {
            // Without a controller there are no outlets to show, so the screen closes at once.
            finish();
        }
    }

    private void setUpEditModeView() {
        editModeLayout.setVisibility(View.VISIBLE);
        editNameLayout.setVisibility(View.VISIBLE);
        newNameText.setVisibility(View.GONE);
        progressWheel.setVisibility(View.GONE);

        EquipConnectionFB powerSourceConnection = equipmentFB.getPowerSourceConnection();

        String name = equipmentFB.getName();
        editNameText.setText(name);
        // Picks the verb from a trailing "s": "Lights" gives "LIGHTS ARE CURRENTLY", "Pump" gives
        // "PUMP IS CURRENTLY".
        String powerLabelText = name.toUpperCase() + (equipmentFB.getName().toLowerCase().endsWith("s") ? " ARE" : " IS") + " CURRENTLY";
        powerLabel.setText(powerLabelText);
        // Matching is case-insensitive, so "on" and "ON" both check the switch. On the first call
        // the state is set before the listener is attached, so it does not fire.
        powerToggle.setChecked(powerSourceConnection.getCurrentValue().equalsIgnoreCase("ON"));
        powerToggle.setOnCheckedChangeListener(onPowerToggledListener);
        defaultStateSwitch.setChecked(powerSourceConnection.getDefaultValue().equalsIgnoreCase("ON"));

        if (powerSourceConnection.getOutletIds() != null && powerSourceConnection.getOutletIds().size() > 0) {
            // Only the first connected outlet id is used to preselect an outlet.
            selectedOutlet = selectedController.getState().getOutletWithID(powerSourceConnection.getOutletIds().get(0).toString());
            oldOutletID = selectedOutlet.getId();
        } else {
            selectedOutlet = null;
        }
        controllerViewFB.setUp(selectedController.getState().getOutlets(), this, selectedOutlet);


        btnAdd.setText(getText(R.string.commons_button_save));
        btnDelete.setVisibility(View.VISIBLE);


        // With no override the countdown is hidden; otherwise the text is drawn at once and the
        // one-second timer keeps it current.
        if (equipmentFB.getState() == null || equipmentFB.getState().getManualOverride() == null) {
            manualOverrideText.setVisibility(View.INVISIBLE);
            overrideUntil = null;
        } else {
            overrideUntil = equipmentFB.getState().getManualOverride().getUntilAsDateTime();
            updateOverrideTimeRemaining();
            startUpdateTimer();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(equipmentFB.getName());
        }
        // Closes the progress dialog opened by startEditMode.
        dismissProgressDialog();
    }

    /**
     * Runs on every timer tick. While the end time is in the future it shows the remaining time.
     * Once it has passed, it hides the text, clears overrideUntil so later ticks do nothing, and
     * flips the switch.
     */
    private void updateOverrideTimeRemaining() {
        if (overrideUntil != null) {
            if (overrideUntil.isAfter(DateTime.now(DateTimeZone.UTC))) {
                String manOverrideText = "MANUAL OVERRIDE " + StringUtilsFB.formatTimeFromNow(overrideUntil);
                manualOverrideText.setText(manOverrideText);
                manualOverrideText.setVisibility(View.VISIBLE);
            } else {
                // The override has come to an end.
                manualOverrideText.setVisibility(View.INVISIBLE);
                overrideUntil = null;
                // Revert switch back to its original state as we've just ended the manual override.
                setPowerToggle(!powerToggle.isChecked());
            }
        }
    }

    /**
     * Kept in a field so setPowerToggle can detach it and attach it again.
     */
    private CompoundButton.OnCheckedChangeListener onPowerToggledListener = (buttonView, isChecked) ->
        handlePowerToggle(isChecked);

    /**
     * Takes one of three paths. Scheduled equipment with no override asks for a duration first.
     * Scheduled equipment with an override cancels it. Unscheduled equipment sends the new state
     * with no override time.
     */
    private void handlePowerToggle(boolean isChecked) {
        progressWheel.setVisibility(View.VISIBLE);

        if (isScheduled) {
            if (overrideUntil == null) {
                // Start a manual override for the selected time.
                ManualOverrideDialog.show(this, (durationMins) -> {
                    // A duration of zero or less counts as a refusal, and the switch the user
                    // already flipped is turned back. Example: 30 minutes chosen at 12:00 UTC
                    // gives an override until 12:30 UTC.
                    if (durationMins > 0) {
                        DateTime override = DateTime.now(DateTimeZone.UTC).plusMinutes(durationMins);
                        getPresenter().updateConnection(isChecked, override, equipmentFB);
                    } else {
                        progressWheel.setVisibility(View.GONE);
                        setPowerToggle(!isChecked);
                    }
                }).setOnCancelListener(dialog -> {
                    progressWheel.setVisibility(View.GONE);
                    setPowerToggle(!isChecked);
                });
            } else {
                // Cancel the active manual override.
                DateTime override = DateTime.now(DateTimeZone.UTC).minus(1);
                getPresenter().updateConnection(isChecked, override, equipmentFB);
            }
        } else {
            getPresenter().updateConnection(isChecked, null, equipmentFB);
        }

        // The reply from EquipEventHandler sets the switch to the reported value. runOnUiThread
        // keeps the view changes on the main thread whichever thread delivers the reply.
        EquipEventHandler.getInstance().addListener(equipmentFB.getDeviceId(), equipToggleResponseFB ->
            runOnUiThread(() -> {
                progressWheel.setVisibility(View.GONE);
                setPowerToggle(equipToggleResponseFB.getCurrentValue().equalsIgnoreCase("ON"));
            }));
    }

    /**
     * Detaching the listener around setChecked stops programmatic changes from being handled as
     * user toggles.
     */
    private void setPowerToggle(boolean isChecked) {
        powerToggle.setOnCheckedChangeListener(null);
        powerToggle.setChecked(isChecked);
        powerToggle.setOnCheckedChangeListener(onPowerToggledListener);
    }

    /**
     * Cancels any earlier timer so only one ticks. The first tick comes after 1000 ms, then one
     * every 1000 ms, each posted to taskHandler.
     */
    private void startUpdateTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                taskHandler.post(updateOverrideTimeTask);
            }
        }, 1000, 1000);
    }

    /**
     * Acts only for scheduled equipment. With no override yet, the update started one, so its end
     * time is read and the countdown started. Otherwise the update cancelled one, so the timer
     * stops and the text hides.
     */
    public void onConnectionUpdated(EquipConnectionFB.Wrapped updatedConnection) {
        if (!isScheduled) return;
        if (overrideUntil == null) {
            overrideUntil = updatedConnection.getManualOverride().getUntilAsDateTime();
            // Start the update timer
            startUpdateTimer();

        } else {    // We just cancelled an override
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            manualOverrideText.setVisibility(View.INVISIBLE);
            overrideUntil = null;
        }
    }

    /**
     * Unlike onError, this leaves the activity open and does not reset the switch.
     */
    public void onConnectionUpdateFailed(Throwable t) {
        progressWheel.setVisibility(View.GONE);
        Log.e("UpdateEquipment", "Failed to update equipment connection", t);
        ErrorUtilsFB.displayError(this, t);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // In edit mode Up goes to the dashboard. In create mode it returns to the naming/outlet
        // step, where CLEAR_TOP with SINGLE_TOP reuses an existing instance and clears the
        // activities above it.
        if (isEditMode) {
            return new Intent(EquipmentSummaryWithToggleActivity.this, DashBoardActivity.class);
        } else {
            Intent intent = new Intent(this, CreateEquipmentSetNameOutletActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
    }

    @OnClick(R.id.addButton)
    public void addButtonClicked() {
        // A null result means validation failed and a toast was already shown, so no progress
        // dialog opens and nothing is sent.
        if (isEditMode) {
            EquipmentFB updatedEquipment = updateExistingGadget();  // Pull new equipment data from the UI
            if (updatedEquipment != null) {
                showProgressDialog();
                // The current positions of both switches are sent along with the renamed copy.
                getPresenter().updateGadget(updatedEquipment, selectedOutlet, defaultStateSwitch.isChecked(), powerToggle.isChecked());
            }
        } else {
            EquipmentFB newGadget = makeEquipment();
            if (newGadget != null) {
                showProgressDialog();
                getPresenter().insertGadget(newGadget, selectedOutlet, defaultStateSwitch.isChecked());
            }
        }
    }

    @OnClick(R.id.deleteButton)
    public void deleteButtonClicked() {
        if (equipmentFB != null) {
            showProgressDialog();
            getPresenter().deleteGadget(equipmentFB);
        } else {
            Toast.makeText(this, "There's no selected equipment!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the new name on a clone rather than on equipmentFB itself. Returns null for an empty
     * name, a failed clone or no loaded equipment.
     */
    private EquipmentFB updateExistingGadget() {
        if (equipmentFB != null) {
            String name = editNameText.getText().toString();
            if (name.isEmpty()) {
                Toast.makeText(this, "Please pick a name for the equipment.", Toast.LENGTH_LONG).show();
                return null;
            }

            try {
                EquipmentFB updatedEquipment = equipmentFB.clone();
                updatedEquipment.setName(name);
                return updatedEquipment;
            } catch (CloneNotSupportedException e) {
                Log.e("NewEquipment", "Error cloning equipmentFB!", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Checks the outlet before the name, so with neither set only the outlet toast appears.
     */
    private EquipmentFB makeEquipment() {
        if (selectedOutlet != null) {

            String name = newNameText.getText().toString();
            if (name.isEmpty()) {
                Toast.makeText(this, "Please pick a name for the equipment.", Toast.LENGTH_LONG).show();
                return null;
            }

            EquipmentFB equipment = new EquipmentFB();
            equipment.setName(name);
            equipment.setType("controllable_equipment");
            return equipment;
        } else {
            Toast.makeText(this, "Please select an outlet.", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    @Override
    public void onOutletClicked(OutletFB outletFB) {
        // The last tapped outlet wins; it is read when the add button builds the request.
        selectedOutlet = outletFB;
    }

    public void onSuccess(EquipmentFB equipmentFB) {
        dismissProgressDialog();
        // RESULT_OK tells the caller the equipment was saved or deleted.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Unlike onConnectionUpdateFailed, a failure here also closes the screen, with
     * RESULT_CANCELED.
     */
    public void onError(Throwable t) {
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, t);
        Log.e("NewEquipment", "Error inserting new gadget", t);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 934 with RESULT_OK passes the result on and closes this screen; every
        // result still reaches super.
        if (requestCode == 934 && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the equipment and rebuilds the whole edit view from it.
     */
    public void onEquipLoaded(EquipmentFB equipmentFB) {
        this.equipmentFB = equipmentFB;
        dismissProgressDialog();
        setUpEditModeView();
    }

    public void onEquipLoadFailed(Throwable t) {
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, t);
        Log.e("NewEquipment", "Error requesting gadget", t);
        finish();
    }

    public void startEditMode() {
        showProgressDialog();
        // isScheduled must be known before the view is built, because handlePowerToggle branches
        // on it.
        isScheduled = getPresenter().scheduleExists(equipmentFB.getId());
        setUpEditModeView();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and drops pending posts, so no tick touches views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        taskHandler.removeCallbacks(updateOverrideTimeTask);
        super.onDestroy();
    }

}

/*
 * Loads a trigger automation from the server and writes the user's changes back through
 * EditScriptPresenter. onCreate takes the cached copy and requests the server's copy.
 * onScriptLoaded fills the switches, shows either the reading section or the time section, and
 * asks for the devices. Save copies the level, the on/off state and the active flag into the
 * loaded model before sending it, and delete sends that same model. Both results arrive in
 * onDeleteSuccess or onDeleteError, where the deleting flag tells them apart.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.presenters.EditScriptPresenter;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.SwitchFB;

import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

/**
 * Edits a trigger automation: its level, whether the devices turn on or off, and whether it is
 * active; or deletes it. The "automation" extra is a ModelCache key; the automation is fetched
 * again for its trigger condition. Finishes with RESULT_OK (and "deleted" after a delete).
 */
@RequiresPresenter(EditScriptPresenter.class)
public class EditScriptActivity extends BaseNucleusActivity<EditScriptPresenter> {

    @BindView(R.id.readingTypeTextView) TextView tvReadingType;
    @BindView(R.id.directionTextView) TextView tvDirection;
    @BindView(R.id.valueTextView) TextView tvValue;
    @BindView(R.id.equipmentsTextView) TextView tvEquipments;
    @BindView(R.id.stateSwitch) SwitchFB stateSwitch;
    @BindView(R.id.activeSwitch) SwitchFB activeSwitch;
    @BindView(R.id.startTimeDropdown) DropdownFB ddStartTime;
    @BindView(R.id.stopTimeDropdown) DropdownFB ddStopTime;
    @BindView(R.id.manuallyStopCheckBox) CheckBox cbManual;
    @BindView(R.id.gridView) GridView gridView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rootView) View rootView;
    @BindView(R.id.timeScriptView) View timeScriptView;
    @BindView(R.id.readingsScriptView) View readingsScriptView;

    /**
     * Starts as the cached copy and is replaced by the server's copy in onScriptLoaded; save and
     * delete send whatever this field holds.
     */
    private AutomationFB script;
    /** The presenter reports updates and deletes through the same callbacks; this tells them apart. */
    private boolean deleting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_script_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        script = ModelCache.getAutomationCache().mustGet(getIntent().getStringExtra("automation"));
        showProgressDialog();
        getPresenter().requestAutomation(script);
    }

    public void onScriptLoaded(AutomationFB automation) {
        dismissProgressDialog();
        script = automation;
        activeSwitch.setChecked(automation.isActive());
        // The state switch is on only when the first action's first connection reads exactly "ON".
        // A missing connection or any other value leaves it off.
        stateSwitch.setChecked("ON".equals(AutomationSummaryActivity.actionState(automation)));

        AutomationTriggerFB trigger = automation.getTriggers() == null || automation.getTriggers().isEmpty()
                ? null : automation.getTriggers().first();
        Map<String, Object> condition = trigger == null ? null : trigger.getCondition();
        // Anything but a reading trigger, including no trigger at all, shows the time section
        // instead.
        boolean reading = trigger != null && AutomationTriggerFB.TYPE_READING.equals(trigger.getType());
        readingsScriptView.setVisibility(reading ? View.VISIBLE : View.GONE);
        timeScriptView.setVisibility(reading ? View.GONE : View.VISIBLE);
        if (condition != null && reading) {
            tvReadingType.setText(String.valueOf(condition.get(AutomationTriggerFB.CONDITION_READING_TYPE)));
            tvDirection.setText(String.valueOf(condition.get(AutomationTriggerFB.CONDITION_THRESHOLD_DIRECTION)));
            // The level goes through formatLevel, so a stored 8.0 reads "8", and save later parses
            // this text back.
            tvValue.setText(AutomationSummaryActivity.formatLevel(condition.get(AutomationTriggerFB.CONDITION_THRESHOLD)));
        } else if (condition != null) {
            // For a trigger that is not a reading, only the start time is filled, from the
            // condition's time entry as text.
            ddStartTime.setText(String.valueOf(condition.get(AutomationTriggerFB.CONDITION_TIME)));
        }
        if (automation.getActions() != null && !automation.getActions().isEmpty()) {
            getPresenter().requestEquipment(automation);
        }
    }

    public void onErrorScript(Throwable t) {
        dismissProgressDialog();
        parseErrorResponse("EditScript", t);
    }

    public void onLoadGadgets(List<EquipmentFB> equipment) {
        StringBuilder names = new StringBuilder();
        for (EquipmentFB device : equipment) {
            if (names.length() > 0) names.append(", ");
            names.append(device.getName());
        }
        tvEquipments.setText(names.toString());
    }

    public void onErrorGadgets(Throwable t) {
        Log.e("EditScript", "Error reading the devices", t);
    }

    @OnClick(R.id.saveButton)
    void saveButtonClicked() {
        // Without the loaded model or its trigger list, nothing is sent and no message is shown.
        if (script == null || script.getTriggers() == null) {
            return;
        }
        AutomationTriggerFB trigger = script.getTriggers().isEmpty() ? null : script.getTriggers().first();
        if (trigger != null && AutomationTriggerFB.TYPE_READING.equals(trigger.getType())) {
            float level;
            try {
                // The level is read from the text view, so "8.25" becomes 8.25f. Text that is not
                // a number shows a hint and stops the save before anything in the model changes.
                level = Float.parseFloat(tvValue.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, R.string.automation_level_hint, Toast.LENGTH_LONG).show();
                return;
            }
            // Written into the trigger's own condition map, so the model passed to update carries
            // the new level.
            trigger.getCondition().put(AutomationTriggerFB.CONDITION_THRESHOLD, level);
        }
        String state = stateSwitch.isChecked() ? "ON" : "OFF";
        // Every connection of every action gets the same state: with the switch off, all of them
        // become "OFF".
        if (script.getActions() != null)
        for (AutomationActionFB action : script.getActions()) {
            if (action.getParameters() != null && action.getParameters().getConnections() != null) {
                for (AutomationConnectionFB connection : action.getParameters().getConnections()) {
                    connection.setValue(state);
                }
            }
        }
        script.setActive(activeSwitch.isChecked());
        showProgressDialog();
        getPresenter().update(script);
    }

    @OnClick(R.id.deleteButton)
    void deleteButtonClicked() {
        if (script == null) {
            return;
        }
        // Set so that onDeleteSuccess marks the result as a delete.
        deleting = true;
        showProgressDialog();
        getPresenter().delete(script);
    }

    /** Called for a delete and for an update (the presenter reports both here). */
    public void onDeleteSuccess(AutomationFB automation) {
        dismissProgressDialog();
        // Update and delete both finish here. "deleted" is true only after a delete, and
        // AutomationSummaryActivity uses it to decide whether to close or fetch again.
        setResult(RESULT_OK, new Intent().putExtra("deleted", deleting));
        finish();
    }

    public void onDeleteError(Throwable t) {
        dismissProgressDialog();
        // Cleared so that a save after a failed delete is not reported as a delete.
        deleting = false;
        parseErrorResponse("EditScript", t);
    }
}

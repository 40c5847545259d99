/*
 * Shows one automation from the server and lets the user toggle it, delete it or open its editor.
 * onCreate takes a cached copy by key, locks the switch and edit button, and asks
 * ViewScriptPresenter for the server's copy. onScriptLoaded replaces the field, unlocks the
 * controls and asks for the devices, whose names onLoadGadgets fills in. A toggle and a delete
 * both go through the presenter, and their results come back to onDeleteSuccess and onDeleteError;
 * the deleting flag tells the two apart. Edits come back through request code 456.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.presenters.ViewScriptPresenter;
import com.melvatro.fishbit.automations.util.AutomationUtils;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.SwitchFB;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

/**
 * An automation's summary: its devices and trigger, an active switch, delete, and edit for its
 * kind (EditScriptActivity for a trigger, the devices screen for a power cycle). The "automation"
 * extra is a ModelCache key; the automation is fetched again because trigger conditions are not
 * kept in Realm.
 */
@RequiresPresenter(ViewScriptPresenter.class)
public class AutomationSummaryActivity extends BaseNucleusActivity<ViewScriptPresenter> {

    @BindView(R.id.rootView) View rootView;
    @BindView(R.id.nameTextView) TextView tvName;
    @BindView(R.id.equipmentsTextView) TextView tvEquipments;
    @BindView(R.id.triggerTextView) TextView tvTrigger;
    @BindView(R.id.activeSwitch) SwitchFB activeSwitch;
    @BindView(R.id.editButton) Button editButton;

    /**
     * Replaced by each server copy in onScriptLoaded. The listener, the description and the edit
     * intent all read this field, so they act on the latest copy.
     */
    private AutomationFB automation;
    /**
     * Filled by onLoadGadgets. It stays empty when the automation has no actions or the device
     * request fails, and the devices screen then opens with an empty selection.
     */
    private List<EquipmentFB> devices = new ArrayList<>();
    /** The presenter reports updates and deletes through the same callbacks; this tells them apart. */
    private boolean deleting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automation_summary_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);

        automation = ModelCache.getAutomationCache().mustGet(getIntent().getStringExtra("automation"));
        tvName.setText(automation.getName());
        // Enabled once the server's copy (with its trigger) has arrived.
        activeSwitch.setClickable(false);
        editButton.setEnabled(false);
        // Fires for user taps and for setChecked calls alike. Comparing with the model keeps the
        // setChecked calls in onScriptLoaded and onDeleteError from sending an update, because
        // each of them sets the model before it moves the switch.
        activeSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked != automation.isActive()) {
                automation.setActive(checked);
                getPresenter().update(automation);
            }
        });
        showProgressDialog();
        getPresenter().requestAutomation(automation);
    }

    public void onScriptLoaded(AutomationFB script) {
        dismissProgressDialog();
        automation = script;
        tvName.setText(script.getName());
        activeSwitch.setChecked(script.isActive());
        activeSwitch.setClickable(true);
        editButton.setEnabled(true);
        // Devices are requested only when there are actions; otherwise the equipment line keeps
        // the text it already has.
        if (script.getActions() != null && !script.getActions().isEmpty()) {
            getPresenter().requestEquipment(script);
        }
        showDescription();
    }

    public void onErrorScript(Throwable t) {
        dismissProgressDialog();
        parseErrorResponse("AutomationSummary", t);
    }

    public void onLoadGadgets(List<EquipmentFB> equipment) {
        devices = equipment;
        // Joins the names with commas: devices Heater and Pump give "Heater, Pump", and an empty
        // list clears the line.
        StringBuilder names = new StringBuilder();
        for (EquipmentFB device : equipment) {
            if (names.length() > 0) names.append(", ");
            names.append(device.getName());
        }
        tvEquipments.setText(names.toString());
        showDescription();
    }

    public void onErrorGadgets(Throwable t) {
        Log.e("AutomationSummary", "Error reading the devices", t);
    }

    /**
     * Schedules get an HTML summary from AutomationUtils; every other type gets the plain trigger
     * sentence, which may be empty.
     */
    private void showDescription() {
        if (AutomationFB.Type.SCHEDULE.equals(automation.getType())) {
            tvTrigger.setText(Html.fromHtml(AutomationUtils.buildScheduleDescription(null, automation)));
        } else {
            tvTrigger.setText(describeTrigger(this, automation));
        }
    }

    /** "When pH goes above 8.4, turn ON" for a reading trigger; empty when there is none. */
    static String describeTrigger(android.content.Context context, AutomationFB script) {
        // Only the first trigger is described. No triggers, a null condition or a trigger that is
        // not a reading all give the empty string.
        if (script.getTriggers() == null || script.getTriggers().isEmpty()) return "";
        AutomationTriggerFB trigger = script.getTriggers().first();
        Map<String, Object> condition = trigger.getCondition();
        if (condition == null || !AutomationTriggerFB.TYPE_READING.equals(trigger.getType())) return "";
        // The string's three slots take the reading type, the direction and the formatted level as
        // stored in the condition map. The turns clause is added only when actionState finds a
        // value.
        String text = context.getString(R.string.automation_trigger_reading,
                condition.get(AutomationTriggerFB.CONDITION_READING_TYPE),
                condition.get(AutomationTriggerFB.CONDITION_THRESHOLD_DIRECTION),
                formatLevel(condition.get(AutomationTriggerFB.CONDITION_THRESHOLD)));
        String state = actionState(script);
        return state == null ? text : text + ", " + context.getString(R.string.automation_trigger_turns, state);
    }

    /** The value of the first action's first connection ("ON"/"OFF"), or null. */
    static String actionState(AutomationFB script) {
        // Any exception on the way down the chain, such as a null action list or null parameters,
        // is caught and reported as null. The trigger sentence is then shown without its turns
        // clause.
        try {
            AutomationActionFB action = script.getActions().first();
            return action.getParameters().getConnections().first().getValue();
        } catch (Exception e) {
            return null;
        }
    }

    /** 8.0 shows as "8", 8.25 as "8.25". */
    static String formatLevel(Object level) {
        if (!(level instanceof Number)) return String.valueOf(level);
        double value = ((Number) level).doubleValue();
        // A whole value equals its Math.rint, so it prints through a long cast without ".0". A
        // level that is not a Number, null included, is printed with String.valueOf.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    @OnClick(R.id.deleteButton)
    void deleteButtonClicked() {
        // Set before the call so that onDeleteSuccess and onDeleteError, which also receive update
        // results, know this request was a delete.
        deleting = true;
        showProgressDialog();
        getPresenter().delete(automation);
    }

    @OnClick(R.id.editButton)
    void editButtonClicked() {
        Intent intent;
        // The power-cycle editor starts from the device list. It gets a copy of the loaded devices
        // under a new cache key, not this activity's own list.
        if (AutomationFB.Type.SCHEDULE.equals(automation.getType())) {
            intent = new Intent(this, SelectScriptDevicesActivity.class);
            intent.putExtra("selected_devices", ModelCache.getEquipmentsCache().put(new ArrayList<>(devices)));
        } else {
            intent = new Intent(this, EditScriptActivity.class);
        }
        // Both editors get the current automation under a fresh cache key and reply to request
        // code 456.
        intent.putExtra("automation", ModelCache.getAutomationCache().put(automation));
        startActivityForResult(intent, 456);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 456 && resultCode == RESULT_OK) {
            // EditScriptActivity sets "deleted" after a delete, and this screen then closes with
            // RESULT_OK so its caller can refresh. A result with no data, or with "deleted" false,
            // leads to a fresh fetch.
            if (data != null && data.getBooleanExtra("deleted", false)) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Edited further along: show the server's copy again.
                getPresenter().requestAutomation(automation);
            }
        }
    }

    /** Called for a delete and for an update (the presenter reports both here). */
    public void onDeleteSuccess(AutomationFB script) {
        dismissProgressDialog();
        // After an active toggle the flag is false, so a successful update only closes the
        // progress dialog and the switch keeps its new state.
        if (deleting) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onDeleteError(Throwable t) {
        dismissProgressDialog();
        // A failed toggle is undone. The model is flipped back first, so the setChecked that
        // follows matches it and the listener sends no second update.
        if (!deleting) {
            automation.setActive(!automation.isActive());
            activeSwitch.setChecked(automation.isActive());
        }
        // Cleared so that a later toggle failure is not taken for a delete failure.
        deleting = false;
        parseErrorResponse("AutomationSummary", t);
    }
}

/*
 * Third wizard step, which lists the user's equipment so devices can be ticked for the script.
 * onCreate reads the intent, shows a progress dialog and asks SelectScriptDevicesPresenter for
 * gadgets. On success it asks for schedules and attaches the adapter only once those arrive;
 * either failure shows the error and finishes with RESULT_CANCELED. The adapter reports each tick
 * through stateChanged, which keeps selectedDevices in step. Next caches the selection in
 * ModelCache and opens PowercycleEditActivity or SelectActionScriptActivity according to the
 * automation type, forwarding all incoming extras.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.automations.adapters.SelectEquipmentAdapter;
import com.melvatro.fishbit.automations.presenters.SelectScriptDevicesPresenter;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.NavigationHelper;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(SelectScriptDevicesPresenter.class)
public class SelectScriptDevicesActivity
    extends BaseNucleusActivity<SelectScriptDevicesPresenter>
    implements SelectEquipmentAdapter.StateListener {

    //region Member Variables
    @BindView(R.id.noEquipmentTextView) TextView tvNoEquipment;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.nextButton) Button nextButton;
    @BindView(R.id.rootView) View rootView;

    /**
     * Read from the intent for a new script, or derived from the existing automation's type string
     * when editing.
     */
    private AutomationTypeFB automationType;
    private SelectEquipmentAdapter adapter;
    /**
     * Not null once readIntent has run with an intent; prefilled from the cache when editing.
     */
    private List<EquipmentFB> selectedDevices;
    /**
     * Set only when the intent's cached automation already has an id; stays null for a new script.
     */
    private AutomationFB automation;
    /**
     * Kept so that every extra gathered by earlier steps can be copied into the next screen's
     * intent.
     */
    private Intent previousIntent;
    //endregion

    //region Overridden Methods
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_script_devices_activity);
        ButterKnife.bind(this);

        ToolbarHelperFB.setUpToolbar(this);
        readIntent(getIntent());
        // The dialog stays up across both fetches, and each path that ends loading dismisses it.
        showProgressDialog();
        getPresenter().requestGadgets();
    }

    public void onFetchSuccess(List<EquipmentFB> devices) {
        if (devices != null && devices.size() > 0) {
            // Schedules are requested only when devices exist. The adapter is built now but
            // attached in onFetchSchedulesSuccess once it has the schedules.
            getPresenter().requestSchedules();
            // automation is null here for a new script.
            adapter = new SelectEquipmentAdapter(this, devices, automation);
            tvNoEquipment.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // With no devices the schedules are never fetched, so the dialog is closed here.
            dismissProgressDialog();
            tvNoEquipment.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void onFetchSchedulesSuccess(List<AutomationActionFB> schedules) {
        dismissProgressDialog();
        // Relies on onFetchSuccess having built the adapter, which happens only when devices were
        // found.
        adapter.setSchedules(schedules);
        recyclerView.setAdapter(adapter);
    }
    //endregion

    //region Implemented Methods
    @Override public void stateChanged(boolean checked, EquipmentFB equipment, int position) {
        if (checked) {
            selectedDevices.add(equipment);
        } else {
            int index = -1;

            // Unchecking removes the first entry with the same id. Matching by id rather than by
            // object means devices restored from the cache still match.
            for (int i = 0; i < selectedDevices.size(); i++) {
                if (selectedDevices.get(i).getId().equals(equipment.getId())) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                selectedDevices.remove(index);
            }
        }

        // Example: tick two devices and untick one, and size is 1 so next stays enabled; unticking
        // the last one disables it.
        nextButton.setEnabled(selectedDevices.size() > 0);
    }
    //endregion

    //region Listeners
    @OnClick(R.id.nextButton)
    public void nextButtonClicked() {
        // The null check covers a start where readIntent got no intent and never created the list.
        if (selectedDevices != null && selectedDevices.size() > 0) {
            goToNextScreen();
        } else {
            Toast.makeText(this, "Please select one or more devices", Toast.LENGTH_LONG)
                .show();
        }
    }

    private void goToNextScreen() {
        // Only the cache key travels in the intent; the list itself stays in ModelCache.
        String selectedDevicesKey = ModelCache.getEquipmentsCache().put(selectedDevices);
        Intent intent = null;

        // Any other type leaves intent null, and no screen is opened.
        switch (automationType) {
            case TIME_OF_DAY:
                intent = new Intent(this, PowercycleEditActivity.class);
                // Copies every extra this screen received so that values from earlier steps carry
                // on; the devices key put after it replaces any older one.
                intent.putExtras(previousIntent);
                intent.putExtra("selected_devices", selectedDevicesKey);
                break;
            case WATER_LEVELS:
                intent = new Intent(this, SelectActionScriptActivity.class);
                intent.putExtras(previousIntent);
                // Put again after the copy because, when editing, the type was derived here and
                // may not be among the incoming extras.
                intent.putExtra("automation_type", automationType);
                intent.putExtra("selected_devices", selectedDevicesKey);
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, 456);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 456 with RESULT_OK unwinds the wizard; a cancel from the next screen keeps
        // this one open.
        if (requestCode == 456 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("unchecked")
    private void readIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Key into ModelCache for a cached automation, such as the one put there by
            // SelectPeriodScriptActivity.onScriptMade.
            String scriptKey = extras.getString("automation");
            // The threshold flow passes its new script (no id yet) under the same key: only a
            // stored automation is an edit.
            AutomationFB script = scriptKey == null ? null : ModelCache.getAutomationCache().mustGet(scriptKey);
            if (script != null && script.getId() != null) {
                automation = script;
            }

            if (automation == null) {
                automationType = (AutomationTypeFB) extras.getSerializable("automation_type");
            } else {
                // The device selection is restored from the cache only when editing; for a new
                // script it starts empty.
                String devicesKey = extras.getString("selected_devices");
                if (devicesKey != null) {
                    selectedDevices = (List<EquipmentFB>) ModelCache.getEquipmentsCache().mustGet(devicesKey);
                }
                // A type of "schedule" maps to TIME_OF_DAY and any other string to WATER_LEVELS,
                // which then decides the next screen in goToNextScreen.
                if (automation.getType().equals("schedule")) {
                    automationType = AutomationTypeFB.TIME_OF_DAY;
                } else {
                    automationType = AutomationTypeFB.WATER_LEVELS;
                }
                // Prefilled devices enable next at once, before the user touches any box.
                if (selectedDevices != null && selectedDevices.size() > 0) {
                    nextButton.setEnabled(true);
                }
            }

            if (selectedDevices == null) {
                selectedDevices = new ArrayList<>();
            }

            // Stored after parsing so that goToNextScreen can forward all of its extras.
            previousIntent = intent;
        }
    }

    /**
     * A failed gadget fetch ends the screen with RESULT_CANCELED, which the previous step's
     * onActivityResult ignores, so that step stays open.
     */
    public void onFetchError(Throwable e) {
        ErrorUtilsFB.displayError(this, e);
        Log.e("SelectScriptDevices", "Error getting gadgets", e);
        dismissProgressDialog();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Same handling as a failed gadget fetch, reached after the gadgets had loaded.
     */
    public void onFetchSchedulesError(Throwable e) {
        ErrorUtilsFB.displayError(this, e);
        Log.e("SelectScriptSchedules", "Error getting schedules", e);
        dismissProgressDialog();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Up skips the day and period steps and returns to SelectScriptTypeActivity.
     */
    @Override public Intent getSupportParentActivityIntent() {
        return NavigationHelper
            .getParentActivityIntentImpl(this, SelectScriptTypeActivity.class);
    }

    @Override public Intent getParentActivityIntent() {
        return NavigationHelper
            .getParentActivityIntentImpl(this, SelectScriptTypeActivity.class);
    }
    //endregion
}

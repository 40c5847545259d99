/*
 * Shows a summary of a light whose automation follows a geolocation. It loads the light and its
 * automation, puts the light's name in the toolbar and shows the location name and a 12-hour
 * high-noon time. It also lets the user start or cancel a manual override, or open the edit
 * screen. Cache keys from the launch intent seed the data; each resume then requests fresh copies,
 * which arrive through onLightLoaded and then onAutomationLoaded. The fields light, automation and
 * untilDate are shared by those callbacks, the countdown and the click handlers.
 */
package com.melvatro.fishbit.equipment.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.LocationFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.equipment.dialogs.ManualOverrideDialog;
import com.melvatro.fishbit.equipment.presenters.EditLightWithGeolocationPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.StringUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import nucleus.factory.RequiresPresenter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Nucleus creates an instance of this presenter class and returns it from getPresenter().
 */
@RequiresPresenter(EditLightWithGeolocationPresenter.class)
public class EquipmentSummaryWithGeolocationActivity extends BaseNucleusActivity<EditLightWithGeolocationPresenter> {

    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.overrideTimeTextView)
    TextView tvOverrideTime;

    @BindView(R.id.manualOverride)
    View manualOverrideView;

    @BindView(R.id.manualOverrideButton)
    Button btnManualOverride;

    @BindView(R.id.editEquipmentButton)
    View btnEditEquipment;

    @BindView(R.id.info)
    TextView tvInfo;

    private ActionBar actionBar;
    /**
     * Replaced by the freshly loaded copy in onLightLoaded; it stays null when the intent is null,
     * which makes onResume finish the screen.
     */
    private EquipmentFB light;
    /**
     * Starts as the cached automation from the intent; only its id is used to request the current
     * version, which replaces it in onAutomationLoaded.
     */
    private AutomationFB automation;
    /**
     * End of the running manual override, set in manageManualOverride and compared with the
     * current time by tick to detect when the countdown has run out.
     */
    private DateTime untilDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_summary_with_geolocation_activity);
        ButterKnife.bind(this);
        actionBar = ToolbarHelperFB.setUpToolbar(this);
        // Must run before onResume, which relies on light being set.
        readIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from the edit or override screens refreshes the
        // state; the progress dialog stays up until onAutomationLoaded or an error callback
        // dismisses it.
        if (light != null) {
            showProgressDialog();
            getPresenter().requestLight(light);
        } else {
            finish();
        }
    }

    /**
     * Both extras are keys into ModelCache that mustGet resolves to the objects the launching
     * screen stored; with a null intent both fields stay null.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            String deviceKey = intent.getStringExtra("device");
            light = ModelCache.getEquipmentCache().mustGet(deviceKey);
            String automationKey = intent.getStringExtra("automation");
            automation = ModelCache.getAutomationCache().mustGet(automationKey);
        }
    }

    private void manageManualOverride() {
        // An override counts as active only when its end time exists and lies after the current
        // UTC instant; every other state falls through to the inactive layout below.
        if(light.getState() != null && light.getState().getManualOverride() != null) {
            untilDate = light.getState().getManualOverride().getUntilAsDateTime();
            if(untilDate != null && untilDate.isAfter(DateTime.now(DateTimeZone.UTC))) {
                manualOverrideView.setVisibility(View.VISIBLE);
                btnManualOverride.setText(R.string.equipment_button_cancel_override);
                // Editing is disabled and drawn at half opacity while an override runs.
                btnEditEquipment.setEnabled(false);
                btnEditEquipment.setAlpha(0.5f);
                // Calling tick fills the countdown text at once instead of leaving it empty until
                // the timer starts; return skips the inactive reset below.
                tick();
                getPresenter().startTimer();
                return;
            }
        }

        manualOverrideView.setVisibility(View.GONE);
        btnManualOverride.setText(R.string.equipment_button_manual_override);
        btnEditEquipment.setEnabled(true);
        btnEditEquipment.setAlpha(1f);
    }

    public void onError(Throwable throwable) {
        dismissProgressDialog();
        Log.e("NoSchedule", "Something went wrong!", throwable);
        finish();
    }

    @OnClick(R.id.manualOverrideButton)
    protected void onManualOverrideClicked() {
        showProgressDialog();
        // The override panel's visibility doubles as the active-override flag: visible means this
        // click cancels, hidden means it opens the duration picker.
        if(manualOverrideView.getVisibility() == View.VISIBLE) {
            getPresenter().cancelManualOverride(light);
        } else {
            ManualOverrideDialog.show(this, minutes -> {
                // A zero or negative duration only removes the progress dialog. Example: 30
                // minutes picked at 10:00 UTC requests an override until 10:30 UTC.
                if(minutes > 0) {
                    DateTime time = DateTime.now(DateTimeZone.UTC).plusMinutes(minutes);
                    try {
                        showProgressDialog();
                        getPresenter().setManualOverrideUntil(time, light);
                    } catch (CloneNotSupportedException e) {
                        dismissProgressDialog();
                        ErrorUtilsFB.displayError(this, e);
                        Log.e("ManualOverride", "Clone not supported!", e);
                    }
                } else {
                    dismissProgressDialog();
                }
            }).setOnDismissListener(dialogInterface -> dismissProgressDialog());
        }
    }

    @OnClick(R.id.editEquipmentButton)
    protected void onEditEquipmentClicked() {
        Intent intent = new Intent(this, EditEquipmentActivity.class);
        // The edit screen receives cache keys under the extras equipment and automation.
        intent.putExtra("equipment", ModelCache.getEquipmentCache().put(light));
        intent.putExtra("automation", ModelCache.getAutomationCache().put(automation));
        // Request code 934 is matched again in onActivityResult.
        startActivityForResult(intent, 934);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful edit is passed up with RESULT_OK and this summary closes; any other result
        // leaves it open, and onResume reloads the data.
        if(requestCode == 934 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void tick() {
        // isAfter compares instants, so using the default zone here and UTC in
        // manageManualOverride gives the same answer. Once the end passes, the timer stops and
        // manageManualOverride, seeing a past untilDate, switches back to the inactive layout.
        if(untilDate != null && untilDate.isAfter(DateTime.now())) {
            tvOverrideTime.setText(StringUtilsFB.formatTimeFromNow(untilDate));
        } else {
            getPresenter().stopTimer();
            manageManualOverride();
        }
    }

    /**
     * Unlike the loading errors, an override failure keeps the screen open.
     */
    public void onManualOverrideError(Throwable throwable) {
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, throwable);
        Log.e("ManualOverride", "Something went wrong while setting manual override", throwable);
    }

    /**
     * Second step of loading: the automation is requested by the id of the automation object
     * currently held.
     */
    public void onLightLoaded(EquipmentFB response) {
        light = response;
        getPresenter().requestAutomation(automation.getId());
    }

    /**
     * Without a light the summary cannot be shown, so the screen closes.
     */
    public void onLightLoadingError(Throwable throwable) {
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, throwable);
        Log.e("LoadingLight", "Something went wrong while loading the light", throwable);
        finish();
    }

    /**
     * Final loading step: the progress dialog is removed and the title, override controls and info
     * text are rebuilt from the fresh data.
     */
    public void onAutomationLoaded(AutomationFB response) {
        dismissProgressDialog();
        this.automation = response;
        actionBar.setTitle(light.getName());
        manageManualOverride();
        setUpInfoView();
    }

    private void setUpInfoView() {
        // Only the first action's location name and high-noon time are shown; with no actions the
        // info text keeps the visibility it had before.
        if (automation != null && automation.getActions() != null && automation.getActions().size() > 0) {
            AutomationActionFB action = automation.getActions().get(0);
            LocationFB locationFB = action.getParameters().getLocation();
            String highNoon = formatTime(action.getParameters().getHighNoon());
            tvInfo.setText(getString(R.string.equipment_text_info_geolocation, locationFB.getName(),highNoon));
            tvInfo.setVisibility(View.VISIBLE);
        }
    }

    // transforms time in 24h format to 12h format
    private String formatTime(String time) {
        // Splits at the first colon. For "13:05", hours "13" parses to 13 and ":05" loses its
        // colon to "05", giving "1:05pm"; "00:30" gives "12:30am" and "12:00" gives "12:00pm".
        // Input without a colon makes substring throw, and non-numeric hours make parseInt throw.
        int indexOfMinutes = time.indexOf(":");
        String hours = time.substring(0, indexOfMinutes);
        int hoursInt = Integer.parseInt(hours.replaceAll(":", "").trim());
        String minutes = time.substring(indexOfMinutes, time.length());
        minutes = minutes.replaceAll(":", "").trim();
        String hoursToShow = String.valueOf(hoursInt);
        String amPm = "am";

        if (hoursInt >= 12) {
            amPm = "pm";
        }
        if (hoursInt > 12) {
            hoursToShow = String.valueOf(hoursInt -12);
        } else if (hoursInt == 0) {
            hoursToShow = "12";
        }

        return hoursToShow + ":" + minutes + amPm;
    }

    public void onOverrideSuccess(ManualOverrideFB fb) {
        // A successful override opens the dimmer summary with cache keys for the light and the
        // returned override; this screen stays in the back stack below it.
        Intent intent = new Intent(this, EquipmentSummaryWithDimmerActivity.class);
        intent.putExtra("device", ModelCache.getEquipmentCache().put(light));
        intent.putExtra("hasSchedule", ModelCache.getManualOverrideFBCache().put(fb));
        startActivity(intent);
    }
}

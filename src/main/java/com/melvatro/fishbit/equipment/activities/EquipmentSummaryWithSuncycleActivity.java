/*
 * Shows a summary of a light driven by a sun-cycle automation and charts its color channels over
 * the sunrise-to-sunset range. After the light and automation load, it puts the light's name in
 * the toolbar, toggles the manual-override controls and hands chart setup to the presenter. While
 * an override is active, a slider list built from received connections forwards each change to the
 * presenter. Loading runs requestLight, onLightLoaded, requestAutomation and then
 * onAutomationLoaded on every resume. Shared state is the light, automation and override end time,
 * plus the chart bounds that setMinMaxChart computes.
 */
package com.melvatro.fishbit.equipment.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.ColorChannelFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.ColorsChartFB;
import com.melvatro.fishbit.equipment.adapters.ColorSlidersAdapter;
import com.melvatro.fishbit.equipment.dialogs.ManualOverrideDialog;
import com.melvatro.fishbit.equipment.presenters.EditLightWithSuncyclePresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.StringUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@RequiresPresenter(EditLightWithSuncyclePresenter.class)
public class EquipmentSummaryWithSuncycleActivity extends BaseNucleusActivity<EditLightWithSuncyclePresenter>
        implements ColorSlidersAdapter.SliderChannelListener {

    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.overrideTimeTextView)
    TextView tvOverrideTime;

    @BindView(R.id.manualOverride)
    View manualOverrideView;

    @BindView(R.id.chart)
    ColorsChartFB colorsChart;

    @BindView(R.id.manualOverrideButton)
    Button btnManualOverride;

    @BindView(R.id.editEquipmentButton)
    View btnEditEquipment;

    private ActionBar actionBar;
    /**
     * Rebuilt on every onChannelsReceived call, replacing the list's previous contents.
     */
    private ColorSlidersAdapter adapter;
    private EquipmentFB light;
    private AutomationFB automation;
    private DateTime untilDate;
    /**
     * Chart x-axis bounds in minutes of the day; both are reset on each setMinMaxChart call.
     */
    private Integer minXValue;
    private Integer maxXValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equipment_summary_with_suncycle_activity);
        ButterKnife.bind(this);
        actionBar = ToolbarHelperFB.setUpToolbar(this);
        readIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume; the progress dialog is removed by onAutomationLoaded,
        // onChannelsReceived or an error callback.
        if (light != null) {
            showProgressDialog();
            getPresenter().requestLight(light);
        } else {
            finish();
        }
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            // Any failure resolving the cache keys is printed and closes the screen; if the light
            // lookup itself failed, light stays null and onResume finishes too.
            try {
                String deviceKey = intent.getStringExtra("device");
                light = ModelCache.getEquipmentCache().mustGet(deviceKey);
                String automationKey = intent.getStringExtra("automation");
                automation = ModelCache.getAutomationCache().mustGet(automationKey);
            } catch (Exception e) {
                System.out.println(e);
                finish();
            }
        }
    }

    private void manageManualOverride() {
        if(light.getState() != null && light.getState().getManualOverride() != null) {
            untilDate = light.getState().getManualOverride().getUntilAsDateTime();
            // An override is active only when its end time exists and lies after the current UTC
            // instant.
            if(untilDate != null && untilDate.isAfter(DateTime.now(DateTimeZone.UTC))) {
                manualOverrideView.setVisibility(View.VISIBLE);
                btnManualOverride.setText(R.string.equipment_button_cancel_override);
                btnEditEquipment.setEnabled(false);
                btnEditEquipment.setAlpha(0.5f);
                // The slider list is shown only while an override is active and hidden in the
                // inactive branch below.
                recyclerView.setVisibility(View.VISIBLE);
                tick();
                getPresenter().startTimer();
                return;
            }
        }

        // Inactive state: sliders and countdown hidden, button offers a new override, editing
        // re-enabled at full opacity.
        recyclerView.setVisibility(View.GONE);
        manualOverrideView.setVisibility(View.GONE);
        btnManualOverride.setText(R.string.equipment_button_manual_override);
        btnEditEquipment.setEnabled(true);
        btnEditEquipment.setAlpha(1f);
    }

    /**
     * Bounds are set before data is added; every channel is drawn in white without point circles.
     * A null list adds no data and sets no bounds.
     */
    public void setUpChart(List<ColorChannelFB> colorChannelFBList) {
        setMinMaxChart(colorChannelFBList);
        colorsChart.setDrawCircles(false);

        if (colorChannelFBList != null) {
            for (ColorChannelFB fb : colorChannelFBList) {
                colorsChart.setData(fb, Color.WHITE, true);
            }
        }

    }

    public void setMinMaxChart(List<ColorChannelFB> colorChannelFBList) {
        if (colorChannelFBList != null) {
            // Cleared first so bounds from an earlier call never survive into this one.
            minXValue = null;
            maxXValue = null;
            try {
                // Sunrise and sunset of the first action become the x-range; any exception, such
                // as an empty action list or missing parameters, falls back to the whole day, 0 to
                // 1439, the last minute being 24 × 60 − 1.
                AutomationActionFB actionFB = automation.getActions().get(0);
                AutomationParametersFB automationParam = actionFB.getParameters();
                minXValue = automationParam.retrieveSunriseInMinutes();
                maxXValue = automationParam.retrieveSunsetInMinutes();
            } catch (Exception e) {
                minXValue = 0;
                maxXValue = 1439;
            }

            // A null sunrise leaves the chart's current x-range untouched.
            if (minXValue != null) {
                colorsChart.setXValues(minXValue, maxXValue);
            }
        }
    }

    public void onError(Throwable throwable) {
        dismissProgressDialog();
        Log.e("NoSchedule", "Something went wrong!", throwable);
        finish();
    }

    @Override
    public void onSliderChanged(EquipConnectionFB colorChannel, int newValue) {
        // The activity keeps no channel state; each slider value goes straight to the presenter.
        getPresenter().onColorValueChanged(colorChannel, newValue);
    }

    /**
     * A new adapter with this activity as listener replaces the old one.
     */
    public void onChannelsReceived(List<EquipConnectionFB> connections) {
        adapter = new ColorSlidersAdapter(connections, this);
        recyclerView.setAdapter(adapter);
        dismissProgressDialog();
    }

    /**
     * Only logs: no error is shown and the screen stays open, unlike onManualOverrideError.
     */
    public void onErrorColorChange(Throwable throwable) {
        dismissProgressDialog();
        Log.e("EditLight", "Something went wrong while updating the color channels!", throwable);
    }

    @OnClick(R.id.manualOverrideButton)
    protected void onManualOverrideClicked() {
        showProgressDialog();
        // A visible override panel means this click cancels; a hidden one opens the duration
        // picker.
        if(manualOverrideView.getVisibility() == View.VISIBLE) {
            getPresenter().cancelManualOverride(light);
        } else {
            ManualOverrideDialog.show(this, minutes -> {
                // A zero or negative duration only removes the progress dialog; 45 minutes picked
                // at 09:00 UTC requests an override until 09:45 UTC.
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
        intent.putExtra("equipment", ModelCache.getEquipmentCache().put(light));
        intent.putExtra("automation", ModelCache.getAutomationCache().put(automation));
        // Request code 934 is matched again in onActivityResult.
        startActivityForResult(intent, 934);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful edit is passed up with RESULT_OK and this summary closes; other results
        // leave it open for onResume to reload.
        if(requestCode == 934 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void tick() {
        // isAfter compares instants, so the default zone here agrees with the UTC check in
        // manageManualOverride; after the end passes, the timer stops and the layout returns to
        // the inactive state.
        if(untilDate != null && untilDate.isAfter(DateTime.now())) {
            tvOverrideTime.setText(StringUtilsFB.formatTimeFromNow(untilDate));
        } else {
            getPresenter().stopTimer();
            manageManualOverride();
        }
    }

    /**
     * An override failure shows the error but keeps the screen open.
     */
    public void onManualOverrideError(Throwable throwable) {
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, throwable);
        Log.e("ManualOverride", "Something went wrong while setting manual override", throwable);
    }

    /**
     * Second loading step: the automation is requested by the id of the automation currently held.
     */
    public void onLightLoaded(EquipmentFB response) {
        light = response;
        getPresenter().requestAutomation(automation.getId());
    }

    /**
     * Without a light nothing can be shown, so the screen closes.
     */
    public void onLightLoadingError(Throwable throwable) {
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, throwable);
        Log.e("LoadingLight", "Something went wrong while loading the light", throwable);
        finish();
    }

    /**
     * The fresh automation is stored before the presenter receives it for the chart, so
     * setMinMaxChart reads the same sunrise and sunset.
     */
    public void onAutomationLoaded(AutomationFB response) {
        dismissProgressDialog();
        this.automation = response;
        actionBar.setTitle(light.getName());
        manageManualOverride();
        getPresenter().setUpChart(automation, light);
    }

    public void onOverrideSuccess(ManualOverrideFB fb) {
        // A successful override opens the dimmer summary with cache keys for the light and the
        // returned override, leaving this screen in the back stack.
        Intent intent = new Intent(this, EquipmentSummaryWithDimmerActivity.class);
        intent.putExtra("device", ModelCache.getEquipmentCache().put(light));
        intent.putExtra("hasSchedule", ModelCache.getManualOverrideFBCache().put(fb));
        startActivity(intent);
    }
}

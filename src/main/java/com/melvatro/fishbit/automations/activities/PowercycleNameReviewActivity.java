/*
 * Last step of the power cycle flow: it reads the automation, selected devices and segments from
 * ModelCache using keys in the extras. It then rebuilds a "schedule" automation with one
 * "powercycle" action per device, each holding a connection on that device's power source with the
 * shared segments. When an existing automation is being edited, its id, name and active flag carry
 * over to the rebuilt one. The screen shows a generated summary and a name field; save copies the
 * name in and hands the automation to the presenter's sendToAPI. onSuccess finishes with OK, and
 * onError logs and shows the error.
 */
package com.melvatro.fishbit.automations.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.presenters.PowercycleNameReviewPresenter;
import com.melvatro.fishbit.automations.util.AutomationUtils;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.SegmentFB;
import com.melvatro.fishbit.utils.ErrorUtilsFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.RealmList;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(PowercycleNameReviewPresenter.class)
public class PowercycleNameReviewActivity extends NucleusAppCompatActivity<PowercycleNameReviewPresenter> {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.nameEditText)
  EditText nameEditText;
  @BindView(R.id.automationSummaryText)
  TextView automationSummaryText;
  @BindView(R.id.saveButton)
  Button saveButton;

  private List<EquipmentFB> selectedDevices;
  /**
   * A RealmList because it is passed to addConnection; it is filled from the cache before
   * makeAutomation reads it.
   */
  private RealmList<SegmentFB> segments = new RealmList<>();
  private AutomationFB automation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.automations_powercycle_name_review_activity);

    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    readIntent(getIntent());
    setUpViews();
  }


  private void readIntent(Intent intent) {
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // Automation param
        String idAutomation = extras.getString("automation");
        if (idAutomation != null) {
          this.automation = ModelCache.getAutomationCache().mustGet(idAutomation);
        }
        // Selected Devices
        String selectedDevicesId = extras.getString("selected_devices");
        if (selectedDevicesId != null) {
          selectedDevices = ModelCache.getEquipmentsCache().mustGet(selectedDevicesId);
        }

        String segmentsId = extras.getString("segments");
        if (segmentsId != null) {
          segments.addAll(ModelCache.getSegmentFbsCache().mustGet(segmentsId));
        }

        // Rebuild the automation, keeping id and name of an existing one
        String automationId = null;
        // Id, name and active flag are captured before makeAutomation replaces the loaded
        // automation.
        String automationName = null;
        // A new automation starts active; an edited one keeps its state.
        boolean automationActive = automation == null || automation.isActive();
        if (automation != null) {
          automationId = this.automation.getId();
          automationName = this.automation.getName();
        }
        makeAutomation();
        automation.setActive(automationActive);
        // Only an edited automation gets its id and name back; a new one keeps a null name, so the
        // name field starts empty.
        if (automationId != null) {
          automation.setId(automationId);
          automation.setName(automationName);
        }
      }

    }
  }

  private void setUpViews() {
    // Built from the rebuilt automation, so the summary reflects the newly chosen segments.
    String summaryText = AutomationUtils.buildScheduleDescription(selectedDevices,this.automation);
    automationSummaryText.setText(Html.fromHtml(summaryText.toString()));
    // Prefilling the name also fires nameTextChanged, which enables save for an edited automation.
    if (automation.getName()!=null){
      nameEditText.setText(automation.getName());
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  private void makeAutomation() {
    automation = new AutomationFB();
    automation.setType("schedule");
    RealmList<AutomationActionFB> automationActions = new RealmList<>();
    // One action per selected device, all sharing the same segments list.
    for (EquipmentFB equipment : selectedDevices) {
      AutomationActionFB action = new AutomationActionFB();
      action.setType("powercycle");
      action.setEquipmentId(equipment.getId());
      AutomationParametersFB params = new AutomationParametersFB();
      params.addConnection(equipment.getPowerSourceConnection(), segments);
      action.setParameters(params);
      automationActions.add(action);
    }
    automation.setActions(automationActions);
  }

  @OnTextChanged(R.id.nameEditText)
  protected void nameTextChanged(CharSequence text){
    // Save is enabled only for a non-empty name; a name of only spaces still counts as non-empty.
    saveButton.setEnabled(!text.toString().isEmpty());
  }

  @OnClick(R.id.saveButton)
  protected void saveButtonClicked() {
    // automation is null here only when the intent carried no extras, since readIntent otherwise
    // always rebuilds it.
    if (automation==null)
      makeAutomation();
    automation.setName(nameEditText.getText().toString());
    getPresenter().sendToAPI(automation);
  }

  /**
   * The OK result lets the earlier screens' onActivityResult finish them as well.
   */
  public void onSuccess(AutomationFB response) {
    setResult(RESULT_OK);
    finish();
  }

  public void onError(Throwable e) {
    Log.e("PowercycleNameReview", "Error sending the script to the API", e);
    ErrorUtilsFB.displayError(this, e);
  }
}

/*
 * Lets the user pick which kind of lighting schedule to build for one equipment item, then opens
 * the matching setup screen. onCreate looks up the equipment in the shared model cache with the id
 * passed in the intent and titles the toolbar with its name. It also shows only the radio choices
 * that fit the equipment's product. The radio listener records the next screen in selected and
 * enables the next button. nextButtonClicked launches that screen for a result, and a RESULT_OK
 * reply is passed on to this screen's caller before it finishes.
 */
package com.melvatro.fishbit.equipment.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseActivity;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

public class ScheduleSelectTypeActivity extends BaseActivity {

  /**
   * Extra key used both to read the incoming equipment id and to pass the equipment on to the next
   * screen.
   */
  public static final String EQUIPMENT = "equipment";

  @BindView(R.id.radioGroup)
  RadioGroup radioGroup;
  @BindView(R.id.geolocation)
  RadioButton geolocationButton;
  @BindView(R.id.suncycle)
  RadioButton suncycleButton;
  @BindView(R.id.daylight)
  RadioButton daytimeButton;
  @BindView(R.id.twentyfourhour)
  RadioButton twentyfourhourButton;
  @BindView(R.id.explanationTextView)
  TextView tvExplanation;
  @BindView(R.id.nextButton)
  Button nextButton;

  /**
   * Activity to open on next; it is null until a choice is checked, and nextButtonClicked does
   * nothing while it is null.
   */
  private Class<? extends Activity> selected = null;

  private EquipmentFB equipment = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.schedule_select_type_activity);

    // Binding has to follow setContentView, because the view lookups need the inflated layout.
    ButterKnife.bind(this);

    // readIntent must run before setUpViews, which reads the equipment's product.
    readIntent(getIntent());
    ActionBar actionBar = ToolbarHelperFB.setUpToolbar(this);
    if(equipment != null && equipment.getName() != null) {
      actionBar.setTitle(getString(R.string.equipment_title_schedule) + " " + equipment.getName());
    }
    setUpViews();
  }

  @Override
  public Intent getSupportParentActivityIntent() {
    return getParentActivityIntentImpl();
  }

  @Override
  public Intent getParentActivityIntent() {
    return getParentActivityIntentImpl();
  }

  /**
   * Up navigation returns to the activity that started this one for a result when there is one,
   * otherwise to the dashboard; CLEAR_TOP with SINGLE_TOP reuses an existing instance of that
   * target instead of stacking a new one.
   */
  private Intent getParentActivityIntentImpl() {
    Intent i;

    if(getCallingActivity() != null) {
      i = new Intent().setComponent(getCallingActivity());
    } else {
      i = new Intent(this, DashBoardActivity.class);
    }
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return i;
  }

  private void setUpViews() {
    // One product identifier gets only the daylight and 24-hour choices; every other product gets
    // geolocation and suncycle.
    switch(equipment.getProduct()) {
      case "reefbreeders-light-v1":
        geolocationButton.setVisibility(View.GONE);
        suncycleButton.setVisibility(View.GONE);
        daytimeButton.setVisibility(View.VISIBLE);
        twentyfourhourButton.setVisibility(View.VISIBLE);
        break;
      default:
        geolocationButton.setVisibility(View.VISIBLE);
        suncycleButton.setVisibility(View.VISIBLE);
        daytimeButton.setVisibility(View.GONE);
        twentyfourhourButton.setVisibility(View.GONE);
        break;
    }

    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // Suncycle and daylight open the same period-selection screen and differ only in the
      // explanation text; any other id clears the text and disables next.
      switch(checkedId) {
        case R.id.geolocation:
          selected = ScheduleGeolocationLocationActivity.class;
          tvExplanation.setText(getString(R.string.equipment_text_explanation_geolocation));
          nextButton.setEnabled(true);
          break;
        case R.id.suncycle:
          selected = ScheduleSuncycleSelectPeriodActivity.class;
          tvExplanation.setText(getString(R.string.equipment_text_explanation_suncycle));
          nextButton.setEnabled(true);
          break;
        case R.id.daylight:
          selected = ScheduleSuncycleSelectPeriodActivity.class;
          tvExplanation.setText(getString(R.string.equipment_text_explanation_daylight));
          nextButton.setEnabled(true);
          break;
        case R.id.twentyfourhour:
          selected = ScheduleSuncyclePresetActivity.class;
          tvExplanation.setText(getString(R.string.equipment_text_explanation_twentyfourhour));
          nextButton.setEnabled(true);
          break;
        default:
          selected = null;
          tvExplanation.setText("");
          nextButton.setEnabled(false);
          break;
      }
    });
  }

  private void readIntent(Intent intent) {
    if(intent != null) {
      Bundle b = intent.getExtras();
      if(b != null) {
        String equipmentId = b.getString(EQUIPMENT);
        equipment = ModelCache.getEquipmentCache().mustGet(equipmentId);
      }
    }
  }

  @OnClick(R.id.nextButton)
  protected void nextButtonClicked() {
    if(selected != null) {
      Intent i = new Intent(this, selected);
      // The equipment is put in the cache again, and the value put returns is sent under the same
      // key that readIntent reads with getString.
      i.putExtra(EQUIPMENT, ModelCache.getEquipmentCache().put(equipment));
      // Only the 24-hour path opens its preset screen with advanced_mode set.
      if(selected == ScheduleSuncyclePresetActivity.class) {
        i.putExtra("advanced_mode", true);
      }
      // onActivityResult checks this request code to recognise the reply from this launch.
      startActivityForResult(i, 934);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(requestCode == 934) {
      // On success the result code is forwarded and this screen closes, so the caller sees the
      // whole flow as done; any other result leaves the user here to choose again.
      if(resultCode == RESULT_OK) {
        setResult(resultCode);
        finish();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

}

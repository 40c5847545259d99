/*
 * Collects a name, a power-supply controller or both for a new piece of equipment, then moves on
 * to the next setup step. Intent extras set the mode. With a device id the user only types a name,
 * and the light is saved straight through the presenter. Without one, the presenter loads
 * controllers into a grid for the user to pick from. Presenter callbacks dismiss the progress
 * dialog shown before each request, and the Next button's enabled state is recomputed whenever the
 * text or the selection changes.
 */
package com.melvatro.fishbit.equipment.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.ExpandableHeightGridView;
import com.melvatro.fishbit.equipment.adapters.ControllersAdapter;
import com.melvatro.fishbit.equipment.presenters.ChooseControllerPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ChooseControllerPresenter.class)
public class CreateEquipmentSetNameOutletActivity extends BaseNucleusActivity<ChooseControllerPresenter> implements ControllersAdapter.OnControllerClickedListener
{
  /**
   * Extra keys read from the starting intent; GROUP, DEVICE_ID and PRODUCT are also written into
   * intents for later steps.
   */
  public static final String DEVICE_ID = "device_id";
  public static final String REEFBREEDERS_FLOW = "reefbreeders_flow";
  public static final String RAPIDLED_FLOW = "rapidled_flow";
  public static final String GROUP = "group";
  public static final String PRODUCT = "product";
  @BindView(R.id.gridView) ExpandableHeightGridView gridView;
  @BindView(R.id.coronaLayout) ViewGroup coronaLayout;
  @BindView(R.id.coronaNameEditText) EditText etCoronaName;
  @BindView(R.id.nextButton) Button nextButton;
  @BindView(R.id.rootView) View rootView;
  @BindView(R.id.noContentView) View noContentView;
  @BindView(R.id.withContentView) View contentView;
  /**
   * True when either flow flag is set; it shows the name field and makes a name required.
   */
  private boolean isEquipment;
  private String deviceID;
  private String product;
  private EquipmentFB selectedController;
  /**
   * Null when no GROUP extra was passed; it is put back into the cache and forwarded as a new key
   * to every next step.
   */
  private List<EquipmentFB> equipmentGroup;
  
  /**
   * Kept in step with the name field by nameEditTextListener so changeButtonState need not read
   * the view.
   */
  private boolean thereIsText = false;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.create_equipment_set_name_outlet_activity);
    ButterKnife.bind(this);
    ToolbarHelperFB.setUpToolbar(this);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null)
    {
      // Either flow flag alone turns on equipment mode; both default to false when absent.
      isEquipment = bundle.getBoolean(RAPIDLED_FLOW, false) || bundle.getBoolean(REEFBREEDERS_FLOW, false);
      deviceID = bundle.getString(DEVICE_ID);
      product = bundle.getString(PRODUCT);
      String group = bundle.getString(GROUP);
      if (group != null)
      {
        equipmentGroup = ModelCache.getEquipmentsCache().mustGet(group);
      }
      // finish() does not end onCreate, so the visibility and request steps below still run before
      // the activity closes.
      if (isEquipment && deviceID == null)
      {
        finish();
      }
    }
    
    if (isEquipment)
    {
      coronaLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      coronaLayout.setVisibility(View.GONE);
    }
    
    // Controllers are only requested when no device id was passed: the grid is for picking one.
    if (deviceID == null)
    {
      requestControllers();
    }
  }
  
  @OnTextChanged(value = R.id.coronaNameEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void nameEditTextListener(CharSequence text)
  {
    // Only a zero-length name counts as empty; a name of spaces enables the button.
    thereIsText = !text.toString().isEmpty();
    changeButtonState();
  }
  
  private void requestControllers()
  {
    showProgressDialog();
    getPresenter().requestControllers();
  }
  
  /**
   * Chooses which of contentView and noContentView to show, then binds the list to the grid in
   * every case.
   */
  public void onRequestSuccess(List<EquipmentFB> controllers)
  {
    dismissProgressDialog();
    // With a device id there is nothing to pick, so both panels stay hidden.
    if (deviceID != null)
    {
      contentView.setVisibility(View.GONE);
      noContentView.setVisibility(View.GONE);
    }
    else if (isEquipment)
    {
      contentView.setVisibility(View.VISIBLE);
      noContentView.setVisibility(View.GONE);
      // Appends a wall-outlet entry unless the list already ends with one, so a repeated response
      // does not add a second, e.g. [A, B] becomes [A, B, wall outlet]. The list is changed in
      // place, and an empty list in this mode still shows content holding just that entry.
      if (controllers.size() <= 0 || !controllers.get(controllers.size() - 1).getType().equals("wall_outlet"))
      {
        EquipmentFB controllerFB = new EquipmentFB("wall_outlet");
        controllerFB.setName(getString(R.string.equipment_name_wall_outlet));
        controllers.add(controllerFB);
      }
    }
    else if (controllers == null || controllers.size() == 0)
    {
      contentView.setVisibility(View.GONE);
      noContentView.setVisibility(View.VISIBLE);
    }
    else
    {
      contentView.setVisibility(View.VISIBLE);
      noContentView.setVisibility(View.GONE);
    }
    // The activity is passed both as context and as the click listener that receives
    // onClick(EquipmentFB).
    ControllersAdapter adapter = new ControllersAdapter(controllers, this, this);
    gridView.setExpanded(true);
    gridView.setAdapter(adapter);
  }
  
  public void onRequestError(Throwable throwable)
  {
    dismissProgressDialog();
    ErrorUtilsFB.displayError(this, throwable);
    Log.e("ChooseController", "Error requesting controllers", throwable);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // 934 is the request code used for every child started here; success in any of them closes
    // this screen with RESULT_OK too.
    if (requestCode == 934 && resultCode == RESULT_OK)
    {
      setResult(RESULT_OK);
      finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onClick(EquipmentFB controllerClicked)
  {
    // A later click replaces the choice; nothing here clears it.
    this.selectedController = controllerClicked;
    changeButtonState();
  }
  
  /**
   * Enable rules: device id needs only a name; equipment mode needs a controller and a name;
   * otherwise a controller alone. E.g. equipment mode with a controller picked but an empty name
   * leaves the button disabled.
   */
  private void changeButtonState()
  {
    if (deviceID != null)
    {
      nextButton.setEnabled(thereIsText);
    }
    else if (isEquipment)
    {
      nextButton.setEnabled(selectedController != null && thereIsText);
    }
    else
    {
      nextButton.setEnabled(selectedController != null);
    }
  }
  
  /**
   * Puts the saved light and the group into the cache and passes the returned keys on; any
   * exception while doing so shows an error toast and keeps this screen open.
   */
  public void onLightSaved(EquipmentFB light)
  {
    dismissProgressDialog();
    Intent intent = new Intent(this, CreateEquipmentOnlineActivity.class);
    try
    {
      intent.putExtra("equipment", ModelCache.getEquipmentCache().put(light));
      intent.putExtra(GROUP, ModelCache.getEquipmentsCache().put(equipmentGroup));
      startActivityForResult(intent, 934);
    }
    catch (Exception e)
    {
      System.out.println(e);
      Log.e("Light", "Light is NULL.");
      Toast.makeText(CreateEquipmentSetNameOutletActivity.this, R.string.commons_error_setting_up_device, Toast.LENGTH_LONG)
        .show();
    }
  }
  
  public void onLightSaveError(Throwable throwable)
  {
    dismissProgressDialog();
    Log.e("LightSave", "Error saving the light!", throwable);
    Toast.makeText(this, R.string.commons_error_setting_up_device, Toast.LENGTH_LONG).show();
  }
  
  @OnClick(R.id.nextButton)
  public void onClick()
  {
    String coronaName = etCoronaName.getText().toString();
    // With a device id the light is saved directly using the typed name; the result arrives in
    // onLightSaved or onLightSaveError.
    if (deviceID != null)
    {
      showProgressDialog();
      getPresenter().makeLightNoController(deviceID, product, coronaName);
    }
    else if (selectedController != null)
    {
      Intent i = null;
      // deviceID is always null on this branch, so the wall outlet is saved with a null id; i
      // stays null and the next screen opens from onLightSaved instead.
      if (selectedController.getType().equals("wall_outlet"))
      {
        showProgressDialog();
        getPresenter().makeLightNoController(deviceID, product, coronaName);
      }
      else
      {
        // Non-equipment flows go to the summary screen; equipment mode swaps this for outlet
        // selection and carries the name, device id and product.
        i = new Intent(this, EquipmentSummaryWithToggleActivity.class);
        if (isEquipment)
        {
          i = new Intent(this, CreateEquipmentSelectOutletActivity.class);
          // Extra guard on the name even though the button should already be disabled without
          // text.
          if (coronaName.isEmpty())
          {
            Toast.makeText(this, "Please choose a name for your equipment", Toast.LENGTH_LONG).show();
            return;
          }
          i.putExtra("device_name", coronaName);
          i.putExtra(DEVICE_ID, deviceID);
          i.putExtra(PRODUCT, product);
        }
        // Objects travel as cache keys, not as the objects themselves.
        i.putExtra(GROUP, ModelCache.getEquipmentsCache().put(equipmentGroup));
        i.putExtra("controller", ModelCache.getEquipmentCache().put(selectedController));
      }
      if (i != null)
      {
        startActivityForResult(i, 934);
      }
    }
    else
    {
      // Reached only with no device id and no controller chosen.
      Toast.makeText(this, "Please select a power supply", Toast.LENGTH_LONG).show();
    }
  }
}

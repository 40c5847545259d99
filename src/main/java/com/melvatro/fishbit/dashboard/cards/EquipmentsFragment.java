/*
 * Dashboard card listing equipment, driven by an EquipmentsCardPresenter through Nucleus. loadData
 * runs on each resume and each pull and asks for the equipment. onFetchGadgetsSuccess fills the
 * list and then asks either for automations, when the automations card is hidden, or for
 * schedules, whose equipment IDs go to the adapter. Toggling a row goes through the presenter;
 * once the request is accepted, the card waits for the device's reply through EquipEventHandler
 * before updating the row. Tapping a row opens a summary screen chosen after a further request,
 * and one progress dialog is shared across those steps.
 */
package com.melvatro.fishbit.dashboard.cards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.dashboard.cards.adapters.EquipmentCardAdapter;
import com.melvatro.fishbit.dashboard.cards.presenters.EquipmentsCardPresenter;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentChooseTypeActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithDimmerActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithGeolocationActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithSuncycleActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithToggleActivity;
import com.melvatro.fishbit.equipment.util.EquipEventHandler;
import com.melvatro.fishbit.utils.ErrorUtilsFB;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusFragment;

import org.joda.time.DateTime;

@RequiresPresenter(EquipmentsCardPresenter.class)
public class EquipmentsFragment extends NucleusFragment<EquipmentsCardPresenter> implements
    EquipmentCardAdapter.StateListener, EquipmentCardAdapter.EquipmentClickListener {

  public static final String TAG = "EquipmentsFragment";
  /**
   * Intent extra keys used when opening the summary screens.
   */
  public static final String AUTOMATION = "automation";
  public static final String DEVICE = "device";
  public static final String CONTROLLER_TAG = "controller";

  @BindView(R.id.loading)
  TextView tvLoading;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.divider)
  View divider;

  @BindView(R.id.loadError)
  View loadError;

  @BindView(R.id.loadingView)
  View loadingView;

  private EquipmentCardAdapter adapter;

  private View rootView;

  private CustomProgressDialog progressDialog;

  /**
   * True when the automations card is hidden; it decides what onFetchGadgetsSuccess asks for next.
   */
  private boolean loadAutomations;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.equipments_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    ((DashBoardActivity) getActivity()).registerForRefresh(TAG, () -> loadData());
  }

  @Override
  public void onStop() {
    super.onStop();
    ((DashBoardActivity) getActivity()).unregisterForRefresh(TAG);
  }

  @Override
  public void onPause() {
    super.onPause();
    getPresenter().onPause();
  }

  @Override
  public void onDestroyView() {
    // Detaching the adapter cancels its update timer.
    recyclerView.setAdapter(null);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    loadData();
  }

  private void loadData() {
    SharedPreferences preferences = getActivity().getSharedPreferences("FishBitSharedPreferences", Context.MODE_PRIVATE);
    // Re-read on every load, so a change made in Preferences takes effect on the next resume or
    // pull. The fallback of true applies only if the key is missing, and the dashboard writes that
    // key on first launch.
    loadAutomations = !preferences.getBoolean("show_scripts_card", true);
    loadError.setVisibility(View.GONE);
    tvLoading.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    recyclerView.setNestedScrollingEnabled(false);
    divider.setVisibility(View.VISIBLE);
    getPresenter().requestGadgets();
  }

  public void onFetchGadgetsSuccess(List<EquipmentFB> gadgets) {
    // When automations are requested here, this method does not call loadDone. In the other branch
    // it reports success right after asking for schedules.
    if (loadAutomations) {
      getPresenter().requestAutomations();
    } else {
      getPresenter().requestSchedules();
      loadDone(true);
    }
    // The adapter is created and attached once; later loads only update its data.
    if (adapter == null) {
      adapter = new EquipmentCardAdapter(gadgets, this, this);
      recyclerView.setAdapter(adapter);
    } else {
      adapter.updateData(gadgets);
    }
    loadingView.setVisibility(View.GONE);
    tvLoading.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    divider.setVisibility(gadgets.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    dismissProgressDialog();
  }

  /**
   * Collects the equipment ID of every scheduled action, repeats included. It relies on the
   * adapter that onFetchGadgetsSuccess creates.
   */
  public void onFetchSchedulesSuccess(List<AutomationActionFB> scheduledActions) {
    List<String> scheduledGadgets = new ArrayList<>();
    for (AutomationActionFB aAction : scheduledActions) {
      scheduledGadgets.add(aAction.getEquipmentId());
    }
    adapter.onScheduledEquipmentLoaded(scheduledGadgets);
  }

  /**
   * Only the loading text is hidden; the error view is not shown here.
   */
  public void onFetchGadgetsError(Throwable throwable) {
    Log.e("FetchGadgets", "Error fetching the gadgets", throwable);
    tvLoading.setVisibility(View.GONE);
  }

  @Override
  public void stateChanged(boolean isOn, DateTime overrideUntil, EquipmentFB equipment, int position) {
    // isOn, equipment and position are captured by the callbacks below, so the reply updates the
    // same row that was toggled.
    getPresenter().onGadgetStateChanged(isOn, overrideUntil ,equipment, new EquipmentsCardPresenter.StateChangeRequested() {
      @Override
      public void requested(boolean success, ManualOverrideFB scheduleOverride) {
        if(success) {
          // Once the request is accepted, the card waits for the device's own response, registered
          // by device ID. That response is posted to the UI thread, because Android views may only
          // be touched there.
          EquipEventHandler.getInstance().addListener(equipment.getDeviceId(), toggleResponse -> {
            getActivity().runOnUiThread(() -> adapter.onToggleResponse(isOn, scheduleOverride, equipment, position, toggleResponse));
          });
        } else {
          // A refused request is reported to the row with no override and no response.
          adapter.onToggleResponse(isOn, null, equipment, position, null);
        }
      }
      @Override
      public void onError(Throwable error) {
        adapter.onToggleResponse(isOn, null, equipment, position, null);
        // Besides reporting the failure to the row, the error is shown to the user.
        ErrorUtilsFB.displayError(rootView.getContext(),error);
      }
    });
  }

  @OnClick(R.id.addButton)
  public void addButtonClicked() {
    startActivity(new Intent(getActivity(), CreateEquipmentChooseTypeActivity.class));
  }

  @Override
  public void gadgetClicked(EquipmentFB equipment) {
    // Any dialog left from an earlier tap is closed before a new request; a null equipment does
    // nothing.
    dismissProgressDialog();
    if (equipment != null) {
      // Light-type equipment is opened through its automation, and all other equipment through its
      // controller.
      if (equipment.getType().equals("fishbit_light")) {
        showProgressDialog();
        getPresenter().requestAutomationsFor(equipment);
      } else {
        showProgressDialog();
        // A false result means no request was started, so the dialog is closed at once.
        if (!getPresenter().requestControllerForOutlet(equipment)) {
          dismissProgressDialog();
        }
      }
    }
  }

  private void showProgressDialog() {
    // A new dialog is shown only when none is on screen, so repeated calls do not stack dialogs.
    if (progressDialog == null || !progressDialog.isShowing()) {
      progressDialog = CustomProgressDialog.show(getActivity());
    }
  }

  public void onControllerSuccess(EquipmentFB controller, EquipmentFB gadget) {
    dismissProgressDialog();
    Intent intent = new Intent(getActivity(), EquipmentSummaryWithToggleActivity.class);
    // Both objects travel as the values returned by the equipment cache's put, under the keys
    // device and controller.
    intent.putExtra("device", ModelCache.getEquipmentCache().put(gadget));
    intent.putExtra("controller", ModelCache.getEquipmentCache().put(controller));
    startActivity(intent);
  }

  private void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  public void onControllerError(Throwable throwable) {
    dismissProgressDialog();
    ErrorUtilsFB.displayError(getActivity(), throwable);
    Log.e("FetchGadgets", "Error fetching the gadgets", throwable);
  }

  /**
   * Dismisses the dialog, then picks the screen. The first action of type suncycle or geolocation
   * opens the matching summary with the equipment and the automation, and the return stops at that
   * match. A null automation opens the dimmer summary with the equipment alone. A non-null
   * automation with no actions, or with neither of those two types, opens nothing.
   */
  public void onScriptSuccess(AutomationFB response, EquipmentFB equipment) {
    dismissProgressDialog();
    if (response != null) {
      if (response.getActions() != null) {
        for (AutomationActionFB fb : response.getActions()) {
          if (fb.getType().equals("suncycle")) {
            Intent intent = new Intent(getActivity(), EquipmentSummaryWithSuncycleActivity.class);
            intent.putExtra(DEVICE, ModelCache.getEquipmentCache().put(equipment));
            intent.putExtra(AUTOMATION, ModelCache.getAutomationCache().put(response));
            startActivity(intent);
            return;
          } else if (fb.getType().equals("geolocation")) {
            Intent intent = new Intent(getActivity(), EquipmentSummaryWithGeolocationActivity.class);
            intent.putExtra(DEVICE, ModelCache.getEquipmentCache().put(equipment));
            intent.putExtra(AUTOMATION, ModelCache.getAutomationCache().put(response));
            startActivity(intent);
            return;
          }
        }
      }
    } else {
      Intent intent = new Intent(getActivity(), EquipmentSummaryWithDimmerActivity.class);
      intent.putExtra(DEVICE, ModelCache.getEquipmentCache().put(equipment));
      startActivity(intent);
    }
  }

  public void onScriptError(Throwable throwable) {
    dismissProgressDialog();
    Log.e("EquipFragment", "Error loading equipment automation", throwable);
  }

  /**
   * Hides the loading view, shows the error view on failure and reports this card's refresh as
   * finished to the dashboard.
   */
  public void loadDone(boolean success) {
    loadingView.setVisibility(View.GONE);
    loadError.setVisibility(success ? View.GONE : View.VISIBLE);
    ((DashBoardActivity) getActivity()).refreshDone(TAG);
  }

  public void onConnectionUpdated(EquipConnectionFB equipConnectionFB) {

  }
}

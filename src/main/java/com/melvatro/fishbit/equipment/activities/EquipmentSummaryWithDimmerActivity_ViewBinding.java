/*
 * Binds the recycler view, root view and three buttons of the dimmer summary screen into the
 * activity's fields. Debounced clicks on the done, add-schedule and edit buttons are routed to
 * their handlers. The three clickable views are also held here so unbind can detach their
 * listeners. unbind then clears every bound field and throws if called a second time.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class EquipmentSummaryWithDimmerActivity_ViewBinding implements Unbinder {
  private EquipmentSummaryWithDimmerActivity target;

  /**
   * One field per clickable view; rootView and recyclerView get no listener, so none is kept for
   * them.
   */
  private View view2131296466;

  private View view2131296339;

  private View view2131296471;

  public EquipmentSummaryWithDimmerActivity_ViewBinding(
      EquipmentSummaryWithDimmerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentSummaryWithDimmerActivity_ViewBinding(
      final EquipmentSummaryWithDimmerActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // rootView is typed as plain View, so no cast is needed, but the lookup still throws if the id
    // is missing.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.doneButton, "field 'btnDone' and method 'onDoneClicked'");
    // The button fields are plain View, so the found view is assigned directly without castView.
    target.btnDone = view;
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addScheduleButton, "field 'btnAddSchedule' and method 'onAddScheduleClicked'");
    target.btnAddSchedule = view;
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddScheduleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.editEquipmentButton, "field 'btnEditEquipment' and method 'onEditEquipmentClicked'");
    target.btnEditEquipment = view;
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditEquipmentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentSummaryWithDimmerActivity target = this.target;
    // A null target means unbind already ran; repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rootView = null;
    target.btnDone = null;
    target.btnAddSchedule = null;
    target.btnEditEquipment = null;

    // Listeners are detached before references are dropped, so the buttons no longer call into the
    // activity after unbinding.
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
  }
}

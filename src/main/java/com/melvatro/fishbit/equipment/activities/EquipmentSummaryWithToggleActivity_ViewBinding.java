/*
 * Connects the summary activity to its layout by finding each annotated view by id and storing it
 * in the activity's fields. It also routes the add and delete buttons to addButtonClicked and
 * deleteButtonClicked. unbind undoes all of this.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.ControllerViewFB;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;
import com.melvatro.fishbit.commons.views.SwitchFB;

public class EquipmentSummaryWithToggleActivity_ViewBinding implements Unbinder {
  private EquipmentSummaryWithToggleActivity target;

  private View super_addButtonView;
  private View super_deleteButtonView;

  public EquipmentSummaryWithToggleActivity_ViewBinding(EquipmentSummaryWithToggleActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentSummaryWithToggleActivity_ViewBinding(final EquipmentSummaryWithToggleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, so a
    // layout change fails here instead of later on a null field.
    target.controllerViewFB = Utils.findRequiredViewAsType(source, R.id.controllerView, "field 'controllerViewFB'", ControllerViewFB.class);
    target.newNameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'newNameText'", EditText.class);
    target.editNameText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'editNameText'", EditText.class);
    target.defaultStateSwitch = Utils.findRequiredViewAsType(source, R.id.defaultStateSwitch, "field 'defaultStateSwitch'", SwitchFB.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.editModeLayout = Utils.findRequiredViewAsType(source, R.id.editModeLayout, "field 'editModeLayout'", ViewGroup.class);
    target.editNameLayout = Utils.findRequiredViewAsType(source, R.id.editNameLayout, "field 'editNameLayout'", ViewGroup.class);
    target.powerLabel = Utils.findRequiredViewAsType(source, R.id.currentStateLabel, "field 'powerLabel'", TextView.class);
    target.powerToggle = Utils.findRequiredViewAsType(source, R.id.currentStateSwitch, "field 'powerToggle'", SwitchFB.class);
    target.manualOverrideText = Utils.findRequiredViewAsType(source, R.id.manualOverrideText, "field 'manualOverrideText'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressWheel'", ProgressWheelFB.class);
    // The add button is both a field and a click target. Its view is kept in super_addButtonView
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.addButton, "field 'btnAdd' and method 'addButtonClicked'");
    target.btnAdd = Utils.castView(view, R.id.addButton, "field 'btnAdd'", Button.class);
    super_addButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteButton, "field 'btnDelete' and method 'deleteButtonClicked'");
    target.btnDelete = Utils.castView(view, R.id.deleteButton, "field 'btnDelete'", Button.class);
    super_deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EquipmentSummaryWithToggleActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controllerViewFB = null;
    target.newNameText = null;
    target.editNameText = null;
    target.defaultStateSwitch = null;
    target.rootView = null;
    target.editModeLayout = null;
    target.editNameLayout = null;
    target.powerLabel = null;
    target.powerToggle = null;
    target.manualOverrideText = null;
    target.progressWheel = null;
    target.btnAdd = null;
    target.btnDelete = null;

    // Clearing the listeners drops their references to the activity.
    super_addButtonView.setOnClickListener(null);
    super_addButtonView = null;
    super_deleteButtonView.setOnClickListener(null);
    super_deleteButtonView = null;
  }
}

/*
 * Connects EditScriptActivity to its layout. The constructor looks up fourteen views by id, stores
 * them in the activity's fields, and wires the delete and save buttons to the activity's handler
 * methods. The one-argument constructor searches the window's decor view, while the two-argument
 * form accepts any root view. unbind reverses this work: it nulls the activity's fields and
 * removes both click listeners, and it may be called only once.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.SwitchFB;

public class EditScriptActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null to mark that the bindings are already
   * cleared.
   */
  private EditScriptActivity target;

  /**
   * Kept only so unbind can detach this button's listener, because the activity has no field for
   * the delete button.
   */
  private View viewDeleteButton;

  private View viewSaveButton;

  public EditScriptActivity_ViewBinding(EditScriptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditScriptActivity_ViewBinding(final EditScriptActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing from the source hierarchy or the view has
    // another type, and the quoted text names the field in that error.
    target.tvReadingType = Utils.findRequiredViewAsType(source, R.id.readingTypeTextView, "field 'tvReadingType'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.directionTextView, "field 'tvDirection'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'tvValue'", TextView.class);
    target.stateSwitch = Utils.findRequiredViewAsType(source, R.id.stateSwitch, "field 'stateSwitch'", SwitchFB.class);
    target.activeSwitch = Utils.findRequiredViewAsType(source, R.id.activeSwitch, "field 'activeSwitch'", SwitchFB.class);
    target.ddStartTime = Utils.findRequiredViewAsType(source, R.id.startTimeDropdown, "field 'ddStartTime'", DropdownFB.class);
    target.ddStopTime = Utils.findRequiredViewAsType(source, R.id.stopTimeDropdown, "field 'ddStopTime'", DropdownFB.class);
    target.cbManual = Utils.findRequiredViewAsType(source, R.id.manuallyStopCheckBox, "field 'cbManual'", CheckBox.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvEquipments = Utils.findRequiredViewAsType(source, R.id.equipmentsTextView, "field 'tvEquipments'", TextView.class);
    // These three views are bound as plain View, so no type check is made on them.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.timeScriptView = Utils.findRequiredView(source, R.id.timeScriptView, "field 'timeScriptView'");
    target.readingsScriptView = Utils.findRequiredView(source, R.id.readingsScriptView, "field 'readingsScriptView'");
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'deleteButtonClicked'");
    viewDeleteButton = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, which guards against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveButtonClicked'");
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditScriptActivity target = this.target;
    // A second unbind throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReadingType = null;
    target.tvDirection = null;
    target.tvValue = null;
    target.stateSwitch = null;
    target.activeSwitch = null;
    target.ddStartTime = null;
    target.ddStopTime = null;
    target.cbManual = null;
    target.gridView = null;
    target.toolbar = null;
    target.tvEquipments = null;
    target.rootView = null;
    target.timeScriptView = null;
    target.readingsScriptView = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}

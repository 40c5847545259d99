/*
 * Connects SelectPeriodScriptActivity's annotated fields and handlers to its layout. Each required
 * view is looked up in the source view, cast to the field's type and stored on the target. The
 * checkbox and the three clickable views get listeners that call the activity's methods. The
 * single-argument constructor uses the window's decor view as the source. unbind reverses the
 * binding by nulling the activity's fields and detaching every listener, and it may run only once.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.DropdownFB;

public class SelectPeriodScriptActivity_ViewBinding implements Unbinder {
  private SelectPeriodScriptActivity target;

  /**
   * Views are also kept here because unbind nulls the target's fields first and then still needs
   * these references to detach listeners.
   */
  private View view7f090136;

  private View view7f0901fe;

  private View view7f090203;

  private View view7f090173;

  public SelectPeriodScriptActivity_ViewBinding(SelectPeriodScriptActivity target) {
    // The window must already hold the inflated layout, so this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SelectPeriodScriptActivity_ViewBinding(final SelectPeriodScriptActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If the id is missing from the layout, findRequiredView fails with this description, which
    // names both the field and the handler tied to the view.
    view = Utils.findRequiredView(source, R.id.manuallyStopCheckBox, "field 'cbManuallyStop' and method 'manualStop'");
    target.cbManuallyStop = Utils.castView(view, R.id.manuallyStopCheckBox, "field 'cbManuallyStop'", CheckBox.class);
    view7f090136 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked state goes straight to manualStop, so setChecked calls made by the activity
        // run it as well.
        target.manualStop(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeDropdown, "field 'ddStartTime' and method 'startTimeClicked'");
    target.ddStartTime = Utils.castView(view, R.id.startTimeDropdown, "field 'ddStartTime'", DropdownFB.class);
    view7f0901fe = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTimeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopTimeDropdown, "field 'ddStopTime' and method 'stopTimeClicked'");
    target.ddStopTime = Utils.castView(view, R.id.stopTimeDropdown, "field 'ddStopTime'", DropdownFB.class);
    view7f090203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopTimeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A debounced next click prevents two script requests from one double tap.
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectPeriodScriptActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cbManuallyStop = null;
    target.ddStartTime = null;
    target.ddStopTime = null;
    target.nextButton = null;

    ((CompoundButton) view7f090136).setOnCheckedChangeListener(null);
    view7f090136 = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
    view7f090203.setOnClickListener(null);
    view7f090203 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}

/*
 * Connects SelectScriptTypeActivity's toolbar field and its two choice buttons to the layout. Each
 * button gets a debounced click listener that calls timeOfDayButtonClicked or
 * waterLevelsButtonClicked on the activity. The buttons are kept only here, not on the activity,
 * so unbind can detach their listeners after nulling the toolbar. A second unbind throws.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class SelectScriptTypeActivity_ViewBinding implements Unbinder {
  private SelectScriptTypeActivity target;

  private View view7f09023c;

  private View view7f090266;

  public SelectScriptTypeActivity_ViewBinding(SelectScriptTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectScriptTypeActivity_ViewBinding(final SelectScriptTypeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names only the method, since no activity field holds this button.
    view = Utils.findRequiredView(source, R.id.timeOfDayButton, "method 'timeOfDayButtonClicked'");
    view7f09023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeOfDayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.waterLevelsButton, "method 'waterLevelsButtonClicked'");
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waterLevelsButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectScriptTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // The listeners are removed after the toolbar is nulled, using the references kept here.
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}

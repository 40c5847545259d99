/*
 * Looks up the action activity's toolbar, root view and state switch by id and stores them in its
 * fields, and sends clicks on next through a debouncing listener to nextButtonClicked. The
 * one-argument constructor binds against the window's decor view. unbind nulls the fields,
 * detaches the listener and throws if called a second time.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.SwitchFB;

public class SelectActionScriptActivity_ViewBinding implements Unbinder {
  private SelectActionScriptActivity target;

  /**
   * Kept so unbind can remove the click listener from the next view.
   */
  private View view7f090173;

  public SelectActionScriptActivity_ViewBinding(SelectActionScriptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectActionScriptActivity_ViewBinding(final SelectActionScriptActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.stateSwitch = Utils.findRequiredViewAsType(source, R.id.stateSwitch, "field 'stateSwitch'", SwitchFB.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'nextButtonClicked'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectActionScriptActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rootView = null;
    target.stateSwitch = null;

    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}

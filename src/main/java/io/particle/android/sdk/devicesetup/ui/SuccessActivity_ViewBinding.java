/*
 * Connects a SuccessActivity to its layout: the constructor finds the device name field and label,
 * attaches click handlers to the done and troubleshooting buttons, and keeps those buttons so
 * unbind can detach them later.
 */
package io.particle.android.sdk.devicesetup.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.particle.android.sdk.devicesetup.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  private View actionDoneView;

  private View actionTroubleshootingView;

  public SuccessActivity_ViewBinding(SuccessActivity target) {
    // Searches from the window's decor view, so the whole activity layout is the root.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type.
    target.deviceNameView = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceNameView'", EditText.class);
    target.deviceNameLabelView = Utils.findRequiredViewAsType(source, R.id.device_name_label, "field 'deviceNameLabelView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_done, "method 'onDoneClick'");
    actionDoneView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onDoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_troubleshooting, "method 'onTroubleshootingClick'");
    actionTroubleshootingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTroubleshootingClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SuccessActivity target = this.target;
    // A second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNameView = null;
    target.deviceNameLabelView = null;

    // Removing the listeners stops the buttons keeping the activity reachable through these
    // anonymous classes.
    actionDoneView.setOnClickListener(null);
    actionDoneView = null;
    actionTroubleshootingView.setOnClickListener(null);
    actionTroubleshootingView = null;
  }
}

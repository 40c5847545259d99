/*
 * Wires three required views of a DiscoverDeviceActivity to its click handlers and undoes that
 * wiring on unbind. The constructor finds each view by id under a source view, keeps it in a
 * field, and attaches a debouncing listener that forwards clicks to the activity. Calling unbind
 * clears the target and every stored listener, and it may run only once.
 */
package io.particle.android.sdk.devicesetup.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.particle.android.sdk.devicesetup.R;

public class DiscoverDeviceActivity_ViewBinding implements Unbinder {
  private DiscoverDeviceActivity target;

  private View view2131230795;

  private View view2131230738;

  private View view2131230817;

  public DiscoverDeviceActivity_ViewBinding(DiscoverDeviceActivity target) {
    // Uses the activity's window decor view as the search root, so all three ids must exist
    // somewhere in its layout.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverDeviceActivity_ViewBinding(final DiscoverDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted method name goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.action_troubleshooting, "method 'onTroubleshootingClick'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Only the troubleshooting handler receives the clicked view; the other two take no
        // argument.
        target.onTroubleshootingClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'onCancelClick'");
    view2131230738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_wifi, "method 'onWifiClick'");
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWifiClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous listener's reference to the activity.
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230738.setOnClickListener(null);
    view2131230738 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
  }
}

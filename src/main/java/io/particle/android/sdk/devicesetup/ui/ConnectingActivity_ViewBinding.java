/*
 * Hooks the cancel view in a ConnectingActivity's layout to its onCancelClick method through a
 * debouncing click listener, and removes that hook on unbind.
 */
package io.particle.android.sdk.devicesetup.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.particle.android.sdk.devicesetup.R;

public class ConnectingActivity_ViewBinding implements Unbinder {
  private ConnectingActivity target;

  private View cancelView;

  public ConnectingActivity_ViewBinding(ConnectingActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectingActivity_ViewBinding(final ConnectingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source holds no view with this id.
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

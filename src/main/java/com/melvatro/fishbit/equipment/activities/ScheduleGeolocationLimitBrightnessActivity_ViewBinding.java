/*
 * Connects a ScheduleGeolocationLimitBrightnessActivity to its views. The one-argument constructor
 * searches from the window's decor view. The two-argument constructor fills recyclerView and sends
 * clicks on the view with id 2131296466 to nextButtonClicked. unbind clears the field, removes
 * that click listener and may run only once.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ScheduleGeolocationLimitBrightnessActivity_ViewBinding implements Unbinder {
  private ScheduleGeolocationLimitBrightnessActivity target;

  /**
   * Held only so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296466;

  public ScheduleGeolocationLimitBrightnessActivity_ViewBinding(
      ScheduleGeolocationLimitBrightnessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleGeolocationLimitBrightnessActivity_ViewBinding(
      final ScheduleGeolocationLimitBrightnessActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131296466, "method 'nextButtonClicked'");
    view2131296466 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // fast double tap calls nextButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleGeolocationLimitBrightnessActivity target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;
  }
}

/*
 * Connects a ScheduleGeolocationLocationActivity to its one bound view, recyclerView. The lookup
 * starts at the decor view unless a root is passed in. unbind nulls the field and throws if it is
 * called a second time.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ScheduleGeolocationLocationActivity_ViewBinding implements Unbinder {
  private ScheduleGeolocationLocationActivity target;

  public ScheduleGeolocationLocationActivity_ViewBinding(
      ScheduleGeolocationLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleGeolocationLocationActivity_ViewBinding(
      ScheduleGeolocationLocationActivity target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.recyclerView or if the view there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScheduleGeolocationLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds the five views of one log cell onto a LogAdapter.ViewHolder and later clears them. The
 * constructor looks up each view by id inside the given root and fails at once if any is missing.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.melvatro.fishbit.readings.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class LogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LogAdapter.ViewHolder target;

  public LogAdapter$ViewHolder_ViewBinding(LogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", ViewGroup.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    LogAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.divider = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvValue = null;
  }
}

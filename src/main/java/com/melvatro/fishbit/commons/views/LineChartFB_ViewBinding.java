/*
 * Fills LineChartFB's bound color field by resolving the cardinal red resource through a context.
 * It looks up no child views and registers no listeners, so unbind has nothing to undo; the
 * deprecated constructor uses the source view only for its context.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.melvatro.fishbit.R;

public class LineChartFB_ViewBinding implements Unbinder {
  public LineChartFB_ViewBinding(LineChartFB target) {
    this(target, target.getContext());
  }

  @Deprecated
  public LineChartFB_ViewBinding(LineChartFB target, View source) {
    this(target, source.getContext());
  }

  public LineChartFB_ViewBinding(LineChartFB target, Context context) {
    target.CARDINAL_RED = ContextCompat.getColor(context, R.color.cardinal_red);
  }

  @Override
  public void unbind() {
  }
}

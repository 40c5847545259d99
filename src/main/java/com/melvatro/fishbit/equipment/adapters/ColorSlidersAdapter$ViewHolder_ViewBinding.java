/*
 * Binds and releases the color slider of a ColorSlidersAdapter row. The constructor finds the
 * required slider view in the row and stores it on the holder, and unbind clears that field and
 * the holder reference.
 */
package com.melvatro.fishbit.equipment.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.ColorSliderFB;

public class ColorSlidersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorSlidersAdapter.ViewHolder target;

  public ColorSlidersAdapter$ViewHolder_ViewBinding(ColorSlidersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.colorSlider = Utils.findRequiredViewAsType(source, R.id.colorSlider, "field 'colorSlider'", ColorSliderFB.class);
  }

  @Override
  public void unbind() {
    ColorSlidersAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorSlider = null;
  }
}

/*
 * Looks up ColorSliderFB's label, percentage text and seek bar by id and writes them into the
 * slider's fields. Only one unbind is allowed.
 */
package com.melvatro.fishbit.commons.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds ColorSliderFB's label, percentage text and seek bar; unbind clears them.
 */
public class ColorSliderFB_ViewBinding implements Unbinder {
  private ColorSliderFB target;

  public ColorSliderFB_ViewBinding(ColorSliderFB target) {
    // The slider is its own source, so each id must be on the slider or one of its descendants.
    this(target, target);
  }

  public ColorSliderFB_ViewBinding(ColorSliderFB target, View source) {
    this.target = target;

    target.tvColor = Utils.findRequiredViewAsType(source, R.id.colorNameTextView, "field 'tvColor'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.progressTextView, "field 'tvProgress'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    ColorSliderFB target = this.target;
    // target is cleared before the fields, so a second call fails here rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColor = null;
    target.tvProgress = null;
    target.seekBar = null;
  }
}

/*
 * Assigns SwitchFB's switchCompat field from a required lookup in the source view, and unbind
 * clears it again.
 */
package com.melvatro.fishbit.commons.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class SwitchFB_ViewBinding implements Unbinder {
  private SwitchFB target;

  @UiThread
  public SwitchFB_ViewBinding(SwitchFB target) {
    // The switch view itself is the root searched for the child.
    this(target, target);
  }

  @UiThread
  public SwitchFB_ViewBinding(SwitchFB target, View source) {
    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchFB target = this.target;
    // target is nulled before the field, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;
  }
}

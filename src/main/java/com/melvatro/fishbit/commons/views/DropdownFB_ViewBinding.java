/*
 * Fills DropdownFB's textView and downButton from the slider's own view tree, and empties both
 * fields on unbind.
 */
package com.melvatro.fishbit.commons.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds the text and the arrow of DropdownFB's inflated dropdown_layout. unbind() may be called
 * only once.
 */
public class DropdownFB_ViewBinding implements Unbinder {
  private DropdownFB target;

  public DropdownFB_ViewBinding(DropdownFB target) {
    this(target, target);
  }

  public DropdownFB_ViewBinding(DropdownFB target, View source) {
    this.target = target;

    // Throws if the id is absent from the tree or the view found is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // downButton is looked up as a plain View, so any view type under this id is accepted.
    target.downButton = Utils.findRequiredView(source, R.id.downButton, "field 'downButton'");
  }

  @Override
  public void unbind() {
    DropdownFB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.downButton = null;
  }
}

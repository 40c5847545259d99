/*
 * Fills the four public fields of an AddNewReadingView by looking each child up by id in a source
 * view and casting it to the declared type, and clears them again on unbind. A missing or mistyped
 * child fails at construction, and the error message carries the quoted field description.
 */
package com.melvatro.fishbit.commons.views;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class AddNewReadingView_ViewBinding implements Unbinder {
  private AddNewReadingView target;

  public AddNewReadingView_ViewBinding(AddNewReadingView target) {
    // Uses the view itself as the lookup source, which matches how AddNewReadingView binds its own
    // inflated children.
    this(target, target);
  }

  public AddNewReadingView_ViewBinding(AddNewReadingView target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'etName'", EditText.class);
    target.etMin = Utils.findRequiredViewAsType(source, R.id.minEditText, "field 'etMin'", EditText.class);
    target.etMax = Utils.findRequiredViewAsType(source, R.id.maxEditText, "field 'etMax'", EditText.class);
    target.ddReadingType = Utils.findRequiredViewAsType(source, R.id.readingTypeDropdown, "field 'ddReadingType'", DropdownFB.class);
  }

  @Override
  public void unbind() {
    AddNewReadingView target = this.target;
    // A second unbind throws, because the first one nulled target; clearing the fields drops the
    // view's references to its children.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMin = null;
    target.etMax = null;
    target.ddReadingType = null;
  }
}

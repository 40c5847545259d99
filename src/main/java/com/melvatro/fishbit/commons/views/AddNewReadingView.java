/*
 * Compound input row for defining a new reading: it inflates its layout into itself and binds a
 * name field, minimum and maximum fields and a reading-type dropdown. Callers attach after-change
 * watchers to the three text fields through the add methods. Each call adds another watcher rather
 * than replacing an earlier one.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.utils.AfterChangeTextWatcher;

public class AddNewReadingView extends LinearLayout {

  @BindView(R.id.nameEditText)
  public EditText etName;

  @BindView(R.id.minEditText)
  public EditText etMin;

  @BindView(R.id.maxEditText)
  public EditText etMax;

  @BindView(R.id.readingTypeDropdown)
  public DropdownFB ddReadingType;

  private final View rootView;

  public AddNewReadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rootView = inflate(context, R.layout.add_reading_new, this);
    // Binding must follow inflation, because the bound fields are looked up among the inflated
    // children; before this call they are null.
    ButterKnife.bind(this, rootView);
  }

  public void addNameListener(AfterChangeTextWatcher listener) {
    this.etName.addTextChangedListener(listener);
  }

  public void addMinListener(AfterChangeTextWatcher listener) {
    this.etMin.addTextChangedListener(listener);
  }

  public void addMaxListener(AfterChangeTextWatcher listener) {
    this.etMax.addTextChangedListener(listener);
  }
}

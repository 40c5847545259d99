/*
 * Connects NameGroupActivity's annotated fields and handlers to its views. The constructor looks
 * up the next button, the root view and the name field in a source view and stores them into the
 * activity. It routes debounced clicks to nextButtonClicked and each finished text edit to
 * nameEditTextChanged. unbind reverses all of this and can run only once.
 */
package com.melvatro.fishbit.equipment.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class NameGroupActivity_ViewBinding implements Unbinder {
  private NameGroupActivity target;

  private View nextButtonView;

  private TextWatcher nameEditTextWatcher;

  private View nameEditTextView;

  public NameGroupActivity_ViewBinding(NameGroupActivity target) {
    // Uses the window's decor view as the source, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public NameGroupActivity_ViewBinding(final NameGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is absent from the layout,
    // rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'btnNext' and method 'nextButtonClicked'");
    target.btnNext = Utils.castView(view, R.id.nextButton, "field 'btnNext'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // repeated insertGroup calls from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.nameEditText, "method 'nameEditTextChanged'");
    nameEditTextView = view;
    nameEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards anything, matching the AFTER_TEXT_CHANGED callback
        // declared on the handler.
        target.nameEditTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "nameEditTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(nameEditTextWatcher);
  }

  @Override
  public void unbind() {
    NameGroupActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.rootView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    ((TextView) nameEditTextView).removeTextChangedListener(nameEditTextWatcher);
    nameEditTextWatcher = null;
    nameEditTextView = null;
  }
}

/*
 * Connects a ChangePassActivity to its layout. It stores the save button and root view in the
 * activity's fields and makes a click on the save button call OnSaveClicked. Each edit of the new,
 * confirmation and current password boxes is forwarded to the matching activity method. Every view
 * that gets a listener, and every watcher, is also kept in a field here so that unbind can detach
 * exactly what the constructor attached and then drop the references.
 */
package com.melvatro.fishbit.settings.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  private View view2131296705;

  private View view2131296625;

  private TextWatcher view2131296625TextWatcher;

  private View view2131296417;

  private TextWatcher view2131296417TextWatcher;

  private View view2131296435;

  private TextWatcher view2131296435TextWatcher;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's content hierarchy.
   */
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without saveButton fails while
    // binding rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'btnSave' and method 'OnSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.saveButton, "field 'btnSave'", Button.class);
    view2131296705 = view;
    // The debouncing listener lets one click through and drops clicks that arrive before it is
    // released, so a quick double tap on Save calls OnSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSaveClicked();
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.newPassEditText, "method 'OnNewPassword'");
    view2131296625 = view;
    // Only afterTextChanged forwards anything. The activity gets the box's full current text after
    // every edit, including each keystroke and any text set from code.
    view2131296625TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam checks the Editable against CharSequence before the call, and a mismatch is
        // reported with both method names.
        target.OnNewPassword(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "OnNewPassword", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131296625TextWatcher);
    view = Utils.findRequiredView(source, R.id.confirmPassEditText, "method 'OnNewPasswordConfirmation'");
    view2131296417 = view;
    view2131296417TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.OnNewPasswordConfirmation(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "OnNewPasswordConfirmation", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131296417TextWatcher);
    view = Utils.findRequiredView(source, R.id.currentPassEditText, "method 'OnCurrentPassword'");
    view2131296435 = view;
    view2131296435TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.OnCurrentPassword(Utils.<CharSequence>castParam(p0, "afterTextChanged", 0, "OnCurrentPassword", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131296435TextWatcher);
  }

  @Override
  public void unbind() {
    ChangePassActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running into the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.rootView = null;

    // Detaching each listener stops later clicks or edits from reaching an activity whose bindings
    // are gone.
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    ((TextView) view2131296625).removeTextChangedListener(view2131296625TextWatcher);
    view2131296625TextWatcher = null;
    view2131296625 = null;
    ((TextView) view2131296417).removeTextChangedListener(view2131296417TextWatcher);
    view2131296417TextWatcher = null;
    view2131296417 = null;
    ((TextView) view2131296435).removeTextChangedListener(view2131296435TextWatcher);
    view2131296435TextWatcher = null;
    view2131296435 = null;
  }
}

/*
 * Connects NameReviewTimeScriptActivity to its layout. Nine views go into the activity's fields,
 * the save button calls saveButtonClicked on click, and finished edits of the name field call
 * nameTextChanged. unbind clears the fields and removes the text watcher and the click listener,
 * and it throws if the bindings were already cleared.
 */
package com.melvatro.fishbit.automations.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.DropdownFB;

public class NameReviewTimeScriptActivity_ViewBinding implements Unbinder {
  private NameReviewTimeScriptActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewSaveButton;

  private View viewNameEditText;

  /**
   * Kept so the same watcher instance can be removed in unbind.
   */
  private TextWatcher nameEditTextWatcher;

  public NameReviewTimeScriptActivity_ViewBinding(NameReviewTimeScriptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NameReviewTimeScriptActivity_ViewBinding(final NameReviewTimeScriptActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.ddStartTime = Utils.findRequiredViewAsType(source, R.id.startTimeDropdown, "field 'ddStartTime'", DropdownFB.class);
    target.ddStopTime = Utils.findRequiredViewAsType(source, R.id.stopTimeDropdown, "field 'ddStopTime'", DropdownFB.class);
    target.cbManual = Utils.findRequiredViewAsType(source, R.id.manuallyStopCheckBox, "field 'cbManual'", CheckBox.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // The name field is both a bound EditText and the watcher's host, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.nameEditText, "field 'etName' and method 'nameTextChanged'");
    target.etName = Utils.castView(view, R.id.nameEditText, "field 'etName'", EditText.class);
    viewNameEditText = view;
    nameEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Forwards the edited text after each change; the other two watcher callbacks do nothing.
        target.nameTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "nameTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(nameEditTextWatcher);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clicks pass through the debouncing listener, which drops rapid repeats before calling
    // saveButtonClicked.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
    target.tvEquipments = Utils.findRequiredViewAsType(source, R.id.equipmentsTextView, "field 'tvEquipments'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind() {
    NameReviewTimeScriptActivity target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ddStartTime = null;
    target.ddStopTime = null;
    target.cbManual = null;
    target.gridView = null;
    target.etName = null;
    target.toolbar = null;
    target.saveButton = null;
    target.tvEquipments = null;
    target.rootView = null;

    ((TextView) viewNameEditText).removeTextChangedListener(nameEditTextWatcher);
    nameEditTextWatcher = null;
    viewNameEditText = null;
    // Detaching the click listener stops taps from reaching the activity after unbinding.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}

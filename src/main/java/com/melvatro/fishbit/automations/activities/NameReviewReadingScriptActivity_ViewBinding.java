/*
 * Connects NameReviewReadingScriptActivity to its layout. Eight views go into the activity's
 * fields, the save button's clicks call saveButtonClicked, and each finished edit of the name
 * field calls nameTextChanged. unbind clears those fields and detaches both listeners, and a
 * second call throws.
 */
package com.melvatro.fishbit.automations.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.SwitchFB;

public class NameReviewReadingScriptActivity_ViewBinding implements Unbinder {
  private NameReviewReadingScriptActivity target;

  private View viewSaveButton;

  /**
   * The name field has no activity field of its own and is held here only so its watcher can be
   * removed.
   */
  private View viewNameEditText;

  /**
   * Kept so unbind can remove this exact watcher instance.
   */
  private TextWatcher nameEditTextWatcher;

  public NameReviewReadingScriptActivity_ViewBinding(NameReviewReadingScriptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NameReviewReadingScriptActivity_ViewBinding(final NameReviewReadingScriptActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvReadingType = Utils.findRequiredViewAsType(source, R.id.readingTypeTextView, "field 'tvReadingType'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.directionTextView, "field 'tvDirection'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'tvValue'", TextView.class);
    target.tvEquipments = Utils.findRequiredViewAsType(source, R.id.equipmentsTextView, "field 'tvEquipments'", TextView.class);
    // One lookup serves both the field and the click handler, and the cast then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
    target.stateSwitch = Utils.findRequiredViewAsType(source, R.id.stateSwitch, "field 'stateSwitch'", SwitchFB.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // Found as a plain View and cast to TextView when the watcher is attached.
    view = Utils.findRequiredView(source, R.id.nameEditText, "method 'nameTextChanged'");
    viewNameEditText = view;
    nameEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback, and it passes
      // the Editable on as a CharSequence.
      @Override
      public void afterTextChanged(Editable p0) {
        target.nameTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "nameTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(nameEditTextWatcher);
  }

  @Override
  public void unbind() {
    NameReviewReadingScriptActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvReadingType = null;
    target.tvDirection = null;
    target.tvValue = null;
    target.tvEquipments = null;
    target.saveButton = null;
    target.stateSwitch = null;
    target.rootView = null;

    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    ((TextView) viewNameEditText).removeTextChangedListener(nameEditTextWatcher);
    nameEditTextWatcher = null;
    viewNameEditText = null;
  }
}

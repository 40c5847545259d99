/*
 * Looks up the review activity's toolbar, name field, summary text and save button by id and
 * stores them in its fields. Every text change in the name field is passed to nameTextChanged, and
 * clicks on save go through a debouncing listener to saveButtonClicked. unbind reverses this
 * exactly once: it nulls the fields, removes the same watcher instance, detaches the click
 * listener and throws if called again.
 */
package com.melvatro.fishbit.automations.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class PowercycleNameReviewActivity_ViewBinding implements Unbinder {
  private PowercycleNameReviewActivity target;

  private View view7f090165;

  /**
   * Kept so unbind can remove this exact watcher instance from the name field.
   */
  private TextWatcher view7f090165TextWatcher;

  private View view7f0901c1;

  public PowercycleNameReviewActivity_ViewBinding(PowercycleNameReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowercycleNameReviewActivity_ViewBinding(final PowercycleNameReviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The name field serves both as the nameEditText field and as the source of nameTextChanged.
    view = Utils.findRequiredView(source, R.id.nameEditText, "field 'nameEditText' and method 'nameTextChanged'");
    target.nameEditText = Utils.castView(view, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    view7f090165 = view;
    view7f090165TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.nameTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090165TextWatcher);
    target.automationSummaryText = Utils.findRequiredViewAsType(source, R.id.automationSummaryText, "field 'automationSummaryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PowercycleNameReviewActivity target = this.target;
    // Clearing target first makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nameEditText = null;
    target.automationSummaryText = null;
    target.saveButton = null;

    ((TextView) view7f090165).removeTextChangedListener(view7f090165TextWatcher);
    view7f090165TextWatcher = null;
    view7f090165 = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
  }
}

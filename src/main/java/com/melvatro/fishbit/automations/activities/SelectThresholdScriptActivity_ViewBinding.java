/*
 * Wires SelectThresholdScriptActivity to its layout in ButterKnife's manner. It looks up each
 * annotated view, assigns it to the activity's fields, and attaches listeners that forward clicks,
 * check changes and text changes to the activity's handler methods. It keeps the view references
 * so that unbind can detach exactly the listeners it installed. Construction binds, and unbind
 * reverses that once and throws if called a second time.
 */
package com.melvatro.fishbit.automations.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class SelectThresholdScriptActivity_ViewBinding implements Unbinder {
  private SelectThresholdScriptActivity target;

  private View nextButtonView;

  private View belowCheckBoxView;

  private View aboveCheckBoxView;

  private View levelEditTextView;

  private TextWatcher levelEditTextWatcher;

  public SelectThresholdScriptActivity_ViewBinding(SelectThresholdScriptActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SelectThresholdScriptActivity_ViewBinding(final SelectThresholdScriptActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method from its description string, if the
    // id is missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is
    // dispatched, so a quick double tap does not request two scripts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
    target.ivReadingType = Utils.findRequiredViewAsType(source, R.id.readingTypeImageView, "field 'ivReadingType'", ImageView.class);
    target.tvReadingType = Utils.findRequiredViewAsType(source, R.id.readingTypeTextView, "field 'tvReadingType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.belowCheckBox, "field 'cbBelow' and method 'belowCheckChanged'");
    target.cbBelow = Utils.castView(view, R.id.belowCheckBox, "field 'cbBelow'", CheckBox.class);
    belowCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.belowCheckChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboveCheckBox, "field 'cbAbove' and method 'aboveCheckChanged'");
    target.cbAbove = Utils.castView(view, R.id.aboveCheckBox, "field 'cbAbove'", CheckBox.class);
    aboveCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.aboveCheckChanged(p1);
      }
    });
    // The level field is not stored on the activity; only the view and its watcher are kept so the
    // watcher can be removed later.
    view = Utils.findRequiredView(source, R.id.readingLevelEditText, "method 'levelEditTextChanged'");
    levelEditTextView = view;
    levelEditTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards anything, and the other two callbacks do nothing; the
        // Editable is passed on as a CharSequence.
        target.levelEditTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "levelEditTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(levelEditTextWatcher);
  }

  @Override
  public void unbind() {
    SelectThresholdScriptActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nextButton = null;
    target.ivReadingType = null;
    target.tvReadingType = null;
    target.cbBelow = null;
    target.cbAbove = null;

    // Listeners are removed from the stored views so they no longer call into the activity once
    // its fields are cleared.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    ((CompoundButton) belowCheckBoxView).setOnCheckedChangeListener(null);
    belowCheckBoxView = null;
    ((CompoundButton) aboveCheckBoxView).setOnCheckedChangeListener(null);
    aboveCheckBoxView = null;
    ((TextView) levelEditTextView).removeTextChangedListener(levelEditTextWatcher);
    levelEditTextWatcher = null;
    levelEditTextView = null;
  }
}

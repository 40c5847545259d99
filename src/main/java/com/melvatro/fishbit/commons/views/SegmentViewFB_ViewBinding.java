/*
 * Looks up each SegmentViewFB view by id in the source view, assigns it to the matching field, and
 * routes the brightness text watcher and the three click listeners to the segment's handler
 * methods. The views that receive listeners are also kept here, so unbind can detach the listeners
 * after clearing the segment's fields. Each lookup is required, so a missing id fails with the
 * description string.
 */
package com.melvatro.fishbit.commons.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class SegmentViewFB_ViewBinding implements Unbinder {
  private SegmentViewFB target;

  private View etBrightnessView;
  private TextWatcher brightnessTextWatcher;
  private View ddTimeView;
  private View removeButtonView;
  private View insertButtonView;

  @UiThread
  public SegmentViewFB_ViewBinding(SegmentViewFB target) {
    // The segment itself serves as the root for every lookup.
    this(target, target);
  }

  @UiThread
  public SegmentViewFB_ViewBinding(final SegmentViewFB target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.segmentTitle, "field 'tvTitle'", TextView.class);
    // One lookup serves the field and both text callbacks, and the description string names all
    // three for the error message.
    view = Utils.findRequiredView(source, R.id.brightnessEditText, "field 'etBrightness', method 'brightnessChanging', and method 'brightnessTextChanged'");
    target.etBrightness = Utils.castView(view, R.id.brightnessEditText, "field 'etBrightness'", EditText.class);
    etBrightnessView = view;
    // onTextChanged drives brightnessChanging during each edit, and afterTextChanged drives
    // brightnessTextChanged once an edit finishes; beforeTextChanged does nothing.
    brightnessTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.brightnessChanging(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.brightnessTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "brightnessTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(brightnessTextWatcher);
    view = Utils.findRequiredView(source, R.id.timeDropdown, "field 'ddTime' and method 'timeClicked'");
    target.ddTime = Utils.castView(view, R.id.timeDropdown, "field 'ddTime'", DropdownFB.class);
    ddTimeView = view;
    // The debouncing listener suppresses rapid repeat clicks before timeClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'removeButtonClicked'");
    target.removeButton = view;
    removeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.insertButton, "field 'insertButton' and method 'insertButtonClicked'");
    target.insertButton = view;
    insertButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insertButtonClicked();
      }
    });
    // The background only receives a field because it has no listener, so no separate reference is
    // kept.
    target.background = view = Utils.findRequiredView(source, R.id.background, "field 'background'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SegmentViewFB target = this.target;
    // Clearing target first means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The segment's fields are nulled first, then the watcher and click listeners are removed
    // through the references kept here.
    target.tvTitle = null;
    target.etBrightness = null;
    target.ddTime = null;
    target.removeButton = null;
    target.insertButton = null;
    target.background = null;

    ((TextView) etBrightnessView).removeTextChangedListener(brightnessTextWatcher);
    brightnessTextWatcher = null;
    etBrightnessView = null;
    ddTimeView.setOnClickListener(null);
    ddTimeView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    insertButtonView.setOnClickListener(null);
    insertButtonView = null;
  }
}

/*
 * Wires the three choice buttons of ChooseCalibrationActivity to its click handlers and removes
 * that wiring on unbind. Each button is looked up in the root view and must exist. It gets a
 * listener that forwards to the matching handler and is kept in a field so unbind can clear the
 * listener later. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.melvatro.fishbit.calibrate.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ChooseCalibrationActivity_ViewBinding implements Unbinder {
  private ChooseCalibrationActivity target;

  private View fullCalibrationButton;
  private View phOnlyButton;
  private View salinityOnlyButton;

  /**
   * The window's decor view is the search root, so the activity must have set its content view
   * before binding, as onCreate does.
   */
  public ChooseCalibrationActivity_ViewBinding(ChooseCalibrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCalibrationActivity_ViewBinding(final ChooseCalibrationActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup fails and the description string names the
    // handler in the error message.
    view = Utils.findRequiredView(source, R.id.fullCalibrationButton, "method 'fullCalibrationClicked'");
    fullCalibrationButton = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start the
    // setup screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullCalibrationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.phOnlyButton, "method 'phCalibrationClicked'");
    phOnlyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phCalibrationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.salinityOnlyButton, "method 'salinityCalibrationClicked'");
    salinityOnlyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salinityCalibrationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Checking target first stops a second unbind from dereferencing buttons that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    fullCalibrationButton.setOnClickListener(null);
    fullCalibrationButton = null;
    phOnlyButton.setOnClickListener(null);
    phOnlyButton = null;
    salinityOnlyButton.setOnClickListener(null);
    salinityOnlyButton = null;
  }
}

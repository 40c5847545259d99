/*
 * Connects the two time dropdowns and the next button of ScheduleSuncycleSelectPeriodActivity to
 * their views by id, and sends their clicks to the matching handler methods. Each view is kept so
 * that unbind can detach its click listener.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.DropdownFB;

public class ScheduleSuncycleSelectPeriodActivity_ViewBinding implements Unbinder {
  private ScheduleSuncycleSelectPeriodActivity target;

  private View sunriseTimeView;
  private View sunsetTimeView;
  private View nextButtonView;

  @UiThread
  public ScheduleSuncycleSelectPeriodActivity_ViewBinding(
          ScheduleSuncycleSelectPeriodActivity target) {
    // Views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleSuncycleSelectPeriodActivity_ViewBinding(
          final ScheduleSuncycleSelectPeriodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent and castView fails when the type differs; both
    // quote the field name in the error.
    view = Utils.findRequiredView(source, R.id.sunriseTimeDropdown, "field 'ddSunriseTime' and method 'sunriseTimeClicked'");
    target.ddSunriseTime = Utils.castView(view, R.id.sunriseTimeDropdown, "field 'ddSunriseTime'", DropdownFB.class);
    sunriseTimeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread posts its reset, so a
    // quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sunriseTimeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunsetTimeDropdown, "field 'ddSunsetTime' and method 'sunsetTimeClicked'");
    target.ddSunsetTime = Utils.castView(view, R.id.sunsetTimeDropdown, "field 'ddSunsetTime'", DropdownFB.class);
    sunsetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sunsetTimeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'btnNext' and method 'nextButtonClicked'");
    target.btnNext = Utils.castView(view, R.id.nextButton, "field 'btnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since nextButtonClicked takes no arguments.
        target.nextButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleSuncycleSelectPeriodActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ddSunriseTime = null;
    target.ddSunsetTime = null;
    target.btnNext = null;

    // Removing the listeners stops clicks from reaching the activity whose fields were just
    // cleared.
    sunriseTimeView.setOnClickListener(null);
    sunriseTimeView = null;
    sunsetTimeView.setOnClickListener(null);
    sunsetTimeView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

/*
 * Connects the period-selection screen's layout to its activity. It finds the timeline view, the
 * time dropdown and the moon-phases switch by id and stores them in the activity's fields. Clicks
 * on the dropdown go to timeClicked and clicks on the next button go to onNextClicked. Both
 * clicked views are kept here so unbind can detach their listeners, and unbind may run only once.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.GeoTimelineViewFB;
import com.melvatro.fishbit.commons.views.SwitchFB;

public class ScheduleGeolocationSelectPeriodActivity_ViewBinding implements Unbinder {
  private ScheduleGeolocationSelectPeriodActivity target;

  private View timeDropdownView;

  private View nextButtonView;

  public ScheduleGeolocationSelectPeriodActivity_ViewBinding(
      ScheduleGeolocationSelectPeriodActivity target) {
    // Binding against the decor view lets the lookups find any id in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleGeolocationSelectPeriodActivity_ViewBinding(
      final ScheduleGeolocationSelectPeriodActivity target, View source) {
    this.target = target;

    View view;
    target.timelineView = Utils.findRequiredViewAsType(source, R.id.timelineView, "field 'timelineView'", GeoTimelineViewFB.class);
    // findRequiredView throws, naming this description, when the id is absent, so a layout without
    // timeDropdown fails at bind time instead of at first use.
    view = Utils.findRequiredView(source, R.id.timeDropdown, "field 'ddTime' and method 'timeClicked'");
    target.ddTime = Utils.castView(view, R.id.timeDropdown, "field 'ddTime'", DropdownFB.class);
    timeDropdownView = view;
    // Debounced so a burst of rapid repeat clicks triggers timeClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClicked(p0);
      }
    });
    target.moonPhasesSwitch = Utils.findRequiredViewAsType(source, R.id.moonPhasesSwitch, "field 'moonPhasesSwitch'", SwitchFB.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleGeolocationSelectPeriodActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timelineView = null;
    target.ddTime = null;
    target.moonPhasesSwitch = null;

    timeDropdownView.setOnClickListener(null);
    timeDropdownView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

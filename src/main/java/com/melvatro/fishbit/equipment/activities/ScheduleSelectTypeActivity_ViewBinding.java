/*
 * Connects the schedule-type screen's layout to its activity. The radio group, each radio button,
 * the explanation text and the next button are found by id, checked against their expected class,
 * and assigned to the activity's fields. Only the next button gets a click listener here,
 * forwarding to nextButtonClicked. The activity sets the radio group's listener itself. unbind
 * nulls those fields and detaches the button listener, and a second call throws.
 */
package com.melvatro.fishbit.equipment.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ScheduleSelectTypeActivity_ViewBinding implements Unbinder {
  private ScheduleSelectTypeActivity target;

  private View nextButtonView;

  public ScheduleSelectTypeActivity_ViewBinding(ScheduleSelectTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleSelectTypeActivity_ViewBinding(final ScheduleSelectTypeActivity target,
      View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.geolocationButton = Utils.findRequiredViewAsType(source, R.id.geolocation, "field 'geolocationButton'", RadioButton.class);
    target.suncycleButton = Utils.findRequiredViewAsType(source, R.id.suncycle, "field 'suncycleButton'", RadioButton.class);
    target.daytimeButton = Utils.findRequiredViewAsType(source, R.id.daylight, "field 'daytimeButton'", RadioButton.class);
    target.twentyfourhourButton = Utils.findRequiredViewAsType(source, R.id.twentyfourhour, "field 'twentyfourhourButton'", RadioButton.class);
    target.tvExplanation = Utils.findRequiredViewAsType(source, R.id.explanationTextView, "field 'tvExplanation'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClicked'");
    // castView throws at bind time if the view found is not a Button, instead of failing later
    // when it is used.
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, because the assignments below still
    // need it.
    ScheduleSelectTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.geolocationButton = null;
    target.suncycleButton = null;
    target.daytimeButton = null;
    target.twentyfourhourButton = null;
    target.tvExplanation = null;
    target.nextButton = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

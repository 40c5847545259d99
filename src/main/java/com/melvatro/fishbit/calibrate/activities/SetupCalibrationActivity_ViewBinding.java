/*
 * Connects SetupCalibrationActivity to its layout. The six image and text views are found in the
 * root view, type-checked and written straight into the activity's fields, and the Next button
 * gets a listener that calls onNextClicked. unbind sets those fields to null and removes the
 * listener, so the activity must not use its views afterwards. A second unbind throws
 * IllegalStateException because target is cleared first.
 */
package com.melvatro.fishbit.calibrate.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class SetupCalibrationActivity_ViewBinding implements Unbinder {
  private SetupCalibrationActivity target;

  private View nextButton;

  public SetupCalibrationActivity_ViewBinding(SetupCalibrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupCalibrationActivity_ViewBinding(final SetupCalibrationActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails, naming the quoted field, when the id is absent or the view is of a
    // different class.
    target.ivMedium = Utils.findRequiredViewAsType(source, R.id.mediumImageView, "field 'ivMedium'", ImageView.class);
    target.ivSmall = Utils.findRequiredViewAsType(source, R.id.smallImageView, "field 'ivSmall'", ImageView.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.biggerImageView, "field 'ivBig'", ImageView.class);
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.stepNumber, "field 'tvStepNumber'", TextView.class);
    target.tvStepTitle = Utils.findRequiredViewAsType(source, R.id.stepTitle, "field 'tvStepTitle'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'tvInstructions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextClicked'");
    nextButton = view;
    // Next is the only bound click, so every step change in the activity starts from this
    // listener; repeat taps in quick succession are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the activity's view fields can
    // still be set to null below.
    SetupCalibrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedium = null;
    target.ivSmall = null;
    target.ivBig = null;
    target.tvStepNumber = null;
    target.tvStepTitle = null;
    target.tvInstructions = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}

/*
 * Binds PowercycleSegmentViewFB's four child views from a source view and routes clicks on the
 * remove button and the time label to onRemoveButtonClicked and timeClicked. The one-argument
 * constructor uses the target itself as the source. unbind nulls the fields and click listeners
 * and may run only once.
 */
package com.melvatro.fishbit.commons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class PowercycleSegmentViewFB_ViewBinding implements Unbinder {
  private PowercycleSegmentViewFB target;

  private View removeButtonView;

  private View timeValueView;

  public PowercycleSegmentViewFB_ViewBinding(PowercycleSegmentViewFB target) {
    this(target, target);
  }

  public PowercycleSegmentViewFB_ViewBinding(final PowercycleSegmentViewFB target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found in source or the view is not of the requested type.
    target.segmentTitle = Utils.findRequiredViewAsType(source, R.id.segmentTitle, "field 'segmentTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.removeButton, "field 'removeButton' and method 'onRemoveButtonClicked'");
    target.removeButton = Utils.castView(view, R.id.removeButton, "field 'removeButton'", ImageView.class);
    removeButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not remove the
    // segment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveButtonClicked();
      }
    });
    target.segmentValue = Utils.findRequiredViewAsType(source, R.id.segmentValue, "field 'segmentValue'", SpinnerFB.class);
    view = Utils.findRequiredView(source, R.id.timeValue, "field 'timeValue' and method 'timeClicked'");
    target.timeValue = Utils.castView(view, R.id.timeValue, "field 'timeValue'", TextView.class);
    timeValueView = view;
    // Passes the clicked view through to timeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowercycleSegmentViewFB target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentTitle = null;
    target.removeButton = null;
    target.segmentValue = null;
    target.timeValue = null;

    // Clearing the click listeners drops the views' references to the target.
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
    timeValueView.setOnClickListener(null);
    timeValueView = null;
  }
}

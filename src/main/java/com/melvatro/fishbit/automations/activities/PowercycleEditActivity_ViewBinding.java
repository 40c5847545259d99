/*
 * Looks up the edit activity's toolbar, segment container, add button and scroll view by id in the
 * given source view and stores them in its fields. Clicks on the add and next views go through
 * debouncing listeners to onAddSegmentClicked and onNextClicked. The one-argument constructor
 * binds against the window's decor view. unbind nulls the fields, detaches both listeners and
 * throws if the bindings were already cleared.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class PowercycleEditActivity_ViewBinding implements Unbinder {
  private PowercycleEditActivity target;

  /**
   * Click targets are held here so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View view7f090054;

  private View view7f090173;

  public PowercycleEditActivity_ViewBinding(PowercycleEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowercycleEditActivity_ViewBinding(final PowercycleEditActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.segmentsContainer = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'segmentsContainer'", LinearLayout.class);
    // This one view serves both as the addSegmentButton field and as the click source for
    // onAddSegmentClicked.
    view = Utils.findRequiredView(source, R.id.addSegment, "field 'addSegmentButton' and method 'onAddSegmentClicked'");
    target.addSegmentButton = Utils.castView(view, R.id.addSegment, "field 'addSegmentButton'", FrameLayout.class);
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSegmentClicked();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onNextClicked'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PowercycleEditActivity target = this.target;
    // Clearing target first makes any second unbind call fail here rather than touching nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.segmentsContainer = null;
    target.addSegmentButton = null;
    target.rootView = null;

    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
  }
}

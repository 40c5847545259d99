/*
 * Connects ViewReadingActivity's annotated fields and click handlers to views in its layout, and
 * removes those connections again. The constructor looks up each required view by id under a root
 * view, which defaults to the activity window's decor view. It assigns each view to the matching
 * package-private field of the activity and attaches debouncing click listeners that call the
 * three button methods. unbind clears every field and listener; it can run once, and a second call
 * throws. ButterKnife.bind(this) in the activity creates this binding.
 */
package com.melvatro.fishbit.readings.activities;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.CarouselFB;
import com.melvatro.fishbit.commons.views.LineChartFB;
import com.melvatro.fishbit.commons.views.ProgressWheelFB;

public class ViewReadingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ViewReadingActivity target;

  /**
   * The buttons are held only so unbind can remove their listeners, because the activity has no
   * fields for them.
   */
  private View logButtonView;
  private View thresholdButtonView;
  private View addButtonView;

  public ViewReadingActivity_ViewBinding(ViewReadingActivity target) {
    // Uses the decor view as the search root so every id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ViewReadingActivity_ViewBinding(final ViewReadingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout, and the quoted description
    // names the field or method in the message. The AsType variants also check that the view has
    // the expected class.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'tvValue'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    target.carousel = Utils.findRequiredViewAsType(source, R.id.carousel, "field 'carousel'", CarouselFB.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChartFB.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progressWheelChart, "field 'progressWheel'", ProgressWheelFB.class);
    target.loadErrorView = Utils.findRequiredView(source, R.id.loadError, "field 'loadErrorView'");
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioDay = Utils.findRequiredViewAsType(source, R.id.radioDay, "field 'radioDay'", RadioButton.class);
    target.radioWeek = Utils.findRequiredViewAsType(source, R.id.radioWeek, "field 'radioWeek'", RadioButton.class);
    target.radioMonth = Utils.findRequiredViewAsType(source, R.id.radioMonth, "field 'radioMonth'", RadioButton.class);
    // The button itself is not assigned to the activity. Its view is kept locally and in
    // logButtonView only to attach and later remove the click listener.
    view = Utils.findRequiredView(source, R.id.logButton, "method 'logButtonClicked'");
    logButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, so it holds the activity until unbind
        // removes it.
        target.logButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.thresholdButton, "method 'thresholdButtonClicked'");
    thresholdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thresholdButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addButton, "method 'addButtonClicked'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewReadingActivity target = this.target;
    // This guard makes unbind single-use: the target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views. Calls on them after
    // unbind would find null.
    target.rootView = null;
    target.tvValue = null;
    target.tvDate = null;
    target.carousel = null;
    target.lineChart = null;
    target.progressWheel = null;
    target.loadErrorView = null;
    target.pullRefreshLayout = null;
    target.radioGroup = null;
    target.radioDay = null;
    target.radioWeek = null;
    target.radioMonth = null;

    // Removing each listener breaks the link from the button back to the activity before the
    // button reference is dropped.
    logButtonView.setOnClickListener(null);
    logButtonView = null;
    thresholdButtonView.setOnClickListener(null);
    thresholdButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}

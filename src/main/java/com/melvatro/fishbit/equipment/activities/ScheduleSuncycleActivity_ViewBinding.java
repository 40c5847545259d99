/*
 * Attaches the suncycle editing screen's layout to its activity. It fills the chart, content
 * layout, segment scroll view, title, moon-phases switch and several plain views into the
 * activity's fields. Clicks on the copy-from dropdown, the add-segment view and the next button go
 * to copyFromClicked, addSegmentClicked and nextClicked. Edits to the night-time brightness field
 * go to brightnessChanging while the text changes and to brightnessTextChanged after each change
 * is applied. Each wired view and the text watcher are kept in fields, because unbind needs the
 * same instances to remove them.
 */
package com.melvatro.fishbit.equipment.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.ColorsChartFB;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.SwitchFB;

public class ScheduleSuncycleActivity_ViewBinding implements Unbinder {
  private ScheduleSuncycleActivity target;

  private View copyFromDropdownView;

  private View brightnessView;
  /**
   * Held so unbind can remove exactly this watcher, since a text field can carry several watchers
   * and removal matches by instance.
   */
  private TextWatcher brightnessTextWatcher;

  private View addSegmentView;

  private View nextButtonView;

  public ScheduleSuncycleActivity_ViewBinding(ScheduleSuncycleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleSuncycleActivity_ViewBinding(final ScheduleSuncycleActivity target, View source) {
    this.target = target;

    View view;
    target.chartFB = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chartFB'", ColorsChartFB.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    // Bound as plain View with no cast, so any view class with this id is accepted.
    target.blueView = Utils.findRequiredView(source, R.id.blueView, "field 'blueView'");
    target.moonlightChannelExplanation = Utils.findRequiredViewAsType(source, R.id.moonlightChannelExplanation, "field 'moonlightChannelExplanation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copyFromDropdown, "field 'ddCopyFrom' and method 'copyFromClicked'");
    target.ddCopyFrom = Utils.castView(view, R.id.copyFromDropdown, "field 'ddCopyFrom'", DropdownFB.class);
    copyFromDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyFromClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nightTimeBrightnessEditText, "field 'etNightTimeBrightness', method 'brightnessChanging', and method 'brightnessTextChanged'");
    target.etNightTimeBrightness = Utils.castView(view, R.id.nightTimeBrightnessEditText, "field 'etNightTimeBrightness'", EditText.class);
    brightnessView = view;
    // beforeTextChanged is left empty because no handler is tied to it; only the during-change and
    // after-change callbacks are forwarded.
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
        // castParam hands the Editable to the handler's CharSequence parameter; an Editable is
        // always a CharSequence, so this cast cannot fail.
        target.brightnessTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "brightnessTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(brightnessTextWatcher);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addSegment, "field 'addSegmentButton' and method 'addSegmentClicked'");
    // The raw view with no cast goes into the field, and the same view gets the click listener
    // below.
    target.addSegmentButton = view;
    addSegmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSegmentClicked();
      }
    });
    target.maxSegmentsButton = Utils.findRequiredView(source, R.id.maxSegments, "field 'maxSegmentsButton'");
    target.moonPhasesSwitch = Utils.findRequiredViewAsType(source, R.id.moonPhasesSwitch, "field 'moonPhasesSwitch'", SwitchFB.class);
    target.segmentsView = Utils.findRequiredViewAsType(source, R.id.segmentsView, "field 'segmentsView'", ScrollView.class);
    // The next button is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'nextClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleSuncycleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartFB = null;
    target.contentView = null;
    target.blueView = null;
    target.moonlightChannelExplanation = null;
    target.ddCopyFrom = null;
    target.etNightTimeBrightness = null;
    target.tvTitle = null;
    target.addSegmentButton = null;
    target.maxSegmentsButton = null;
    target.moonPhasesSwitch = null;
    target.segmentsView = null;

    copyFromDropdownView.setOnClickListener(null);
    copyFromDropdownView = null;
    ((TextView) brightnessView).removeTextChangedListener(brightnessTextWatcher);
    brightnessTextWatcher = null;
    brightnessView = null;
    addSegmentView.setOnClickListener(null);
    addSegmentView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}

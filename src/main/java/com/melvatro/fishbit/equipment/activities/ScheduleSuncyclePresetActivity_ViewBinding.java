/*
 * Connects the activity's four view fields to the views with matching ids, and forwards every
 * after-text-changed event of the search box to onSearchTextChanged. The constructor does the
 * wiring and unbind undoes it, clearing the fields and removing the watcher.
 */
package com.melvatro.fishbit.equipment.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.google.android.material.tabs.TabLayout;

public class ScheduleSuncyclePresetActivity_ViewBinding implements Unbinder {
  private ScheduleSuncyclePresetActivity target;

  private View edtSearchScheduleView;
  private TextWatcher edtSearchScheduleWatcher;

  @UiThread
  public ScheduleSuncyclePresetActivity_ViewBinding(ScheduleSuncyclePresetActivity target) {
    // Views are looked up from the window's decor view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleSuncyclePresetActivity_ViewBinding(final ScheduleSuncyclePresetActivity target,
      View source) {
    this.target = target;

    // A required lookup fails if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.presetTitleView = Utils.findRequiredViewAsType(source, R.id.presetTitleView, "field 'presetTitleView'", TextView.class);
    target.tabSchedules = Utils.findRequiredViewAsType(source, R.id.tabSchedules, "field 'tabSchedules'", TabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edtSearchSchedule, "field 'edtSearchSchedule' and method 'onSearchTextChanged'");
    target.edtSearchSchedule = Utils.castView(view, R.id.edtSearchSchedule, "field 'edtSearchSchedule'", EditText.class);
    // The view is kept so that unbind can remove this exact watcher.
    edtSearchScheduleView = view;
      edtSearchScheduleWatcher = new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable p0) {
              // Only the after-change callback forwards anything; the Editable is passed as the
              // CharSequence that onSearchTextChanged takes.
              target.onSearchTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onSearchTextChanged", 0, CharSequence.class));
          }
      };
    ((TextView) view).addTextChangedListener(edtSearchScheduleWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleSuncyclePresetActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.presetTitleView = null;
    target.tabSchedules = null;
    // After the fields are nulled, the watcher is detached from the saved view so later text
    // changes stop reaching the activity.
    target.edtSearchSchedule = null;

    ((TextView) edtSearchScheduleView).removeTextChangedListener(edtSearchScheduleWatcher);
    edtSearchScheduleWatcher = null;
    edtSearchScheduleView = null;
  }
}

/*
 * Connects AddReminderActivity's annotated fields and click handlers to its layout: the
 * constructor finds each required view by id, casts it into the matching activity field, and
 * forwards clicks on four views through DebouncingOnClickListener. It keeps those four views so
 * unbind can detach their listeners, then clears every field it set. unbind works once, because it
 * clears target first and a second call finds null and throws.
 */
package com.melvatro.fishbit.reminders.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.DropdownFB;
import com.melvatro.fishbit.commons.views.ExpandableHeightGridView;
import com.melvatro.fishbit.commons.views.SwitchFB;

public class AddReminderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private AddReminderActivity target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View timeDropdownView;

  private View repeatDropdownView;

  private View deleteButtonView;

  private View saveButtonView;

  public AddReminderActivity_ViewBinding(AddReminderActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddReminderActivity_ViewBinding(final AddReminderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if the id is missing from the layout; the description names the field and handler for
    // that error message.
    view = Utils.findRequiredView(source, R.id.timeDropdown, "field 'ddTime' and method 'timeClicked'");
    target.ddTime = Utils.castView(view, R.id.timeDropdown, "field 'ddTime'", DropdownFB.class);
    timeDropdownView = view;
    // Forwards the click to the activity and drops further clicks until the listener re-enables
    // itself on a later main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only timeClicked takes the clicked view; the other handlers take no arguments.
        target.timeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatDropdown, "field 'ddRepeat' and method 'repeatDropDownClicked'");
    target.ddRepeat = Utils.castView(view, R.id.repeatDropdown, "field 'ddRepeat'", DropdownFB.class);
    repeatDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeatDropDownClicked();
      }
    });
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.timezoneTextview, "field 'tvTimeZone'", TextView.class);
    target.stateSwitch = Utils.findRequiredViewAsType(source, R.id.stateSwitch, "field 'stateSwitch'", SwitchFB.class);
    view = Utils.findRequiredView(source, R.id.deleteButton, "field 'btnDelete' and method 'deleteButtonClicked'");
    target.btnDelete = Utils.castView(view, R.id.deleteButton, "field 'btnDelete'", Button.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonClicked();
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.switchView = Utils.findRequiredView(source, R.id.switchView, "field 'switchView'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'etName'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExpandableHeightGridView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // The save button has no field, only a handler, so just the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveButtonClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views.
    target.toolbar = null;
    target.ddTime = null;
    target.ddRepeat = null;
    target.tvTimeZone = null;
    target.stateSwitch = null;
    target.btnDelete = null;
    target.switchView = null;
    target.etName = null;
    target.gridView = null;
    target.rootView = null;

    // Removing each listener breaks the link from the view back to the activity.
    timeDropdownView.setOnClickListener(null);
    timeDropdownView = null;
    repeatDropdownView.setOnClickListener(null);
    repeatDropdownView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}

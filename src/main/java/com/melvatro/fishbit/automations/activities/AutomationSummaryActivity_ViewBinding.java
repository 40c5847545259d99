/*
 * Wires AutomationSummaryActivity's fields to views found under the source view, which by default
 * is the window's decor view, and routes the edit and delete clicks to its methods.
 * findRequiredView throws when an id is missing from the layout. The two button views are kept so
 * that unbind can remove their listeners after clearing the activity's fields.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.SwitchFB;

/**
 * Binds AutomationSummaryActivity's views and its delete and edit clicks. The toolbar is set up by
 * ToolbarHelperFB, so it is not bound here. unbind may run only once.
 */
public class AutomationSummaryActivity_ViewBinding implements Unbinder {
  private AutomationSummaryActivity target;

  /**
   * Delete has no field on the activity, so this reference is the only way unbind can reach its
   * listener.
   */
  private View viewDeleteButton;

  private View viewEditButton;

  public AutomationSummaryActivity_ViewBinding(AutomationSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutomationSummaryActivity_ViewBinding(final AutomationSummaryActivity target,
      View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'tvName'", TextView.class);
    target.tvEquipments = Utils.findRequiredViewAsType(source, R.id.equipmentsTextView, "field 'tvEquipments'", TextView.class);
    target.tvTrigger = Utils.findRequiredViewAsType(source, R.id.triggerTextView, "field 'tvTrigger'", TextView.class);
    target.activeSwitch = Utils.findRequiredViewAsType(source, R.id.activeSwitch, "field 'activeSwitch'", SwitchFB.class);
    // One lookup serves both the editButton field and the click handler, and the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.editButton, "field 'editButton' and method 'editButtonClicked'");
    target.editButton = Utils.castView(view, R.id.editButton, "field 'editButton'", Button.class);
    viewEditButton = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap opens one editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteButton, "method 'deleteButtonClicked'");
    viewDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AutomationSummaryActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvName = null;
    target.tvEquipments = null;
    target.tvTrigger = null;
    target.activeSwitch = null;
    target.editButton = null;

    viewEditButton.setOnClickListener(null);
    viewEditButton = null;
    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
  }
}

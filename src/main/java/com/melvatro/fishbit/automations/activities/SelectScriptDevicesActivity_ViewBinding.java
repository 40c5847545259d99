/*
 * Looks up SelectScriptDevicesActivity's empty-list text, recycler view, next button and root view
 * under the source view, which by default is the window's decor view, and routes next clicks to
 * nextButtonClicked. findRequiredView throws when an id is missing from the layout.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds SelectScriptDevicesActivity's views and its next button click. The toolbar is set up by
 * ToolbarHelperFB, so it is not bound here. unbind may run only once.
 */
public class SelectScriptDevicesActivity_ViewBinding implements Unbinder {
  private SelectScriptDevicesActivity target;

  private View viewNextButton;

  public SelectScriptDevicesActivity_ViewBinding(SelectScriptDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectScriptDevicesActivity_ViewBinding(final SelectScriptDevicesActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvNoEquipment = Utils.findRequiredViewAsType(source, R.id.noEquipmentTextView, "field 'tvNoEquipment'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewNextButton = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap moves on once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind() {
    SelectScriptDevicesActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoEquipment = null;
    target.recyclerView = null;
    target.nextButton = null;
    target.rootView = null;

    // Removing the listener drops the anonymous class, and with it the button's hold on the
    // activity.
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
  }
}

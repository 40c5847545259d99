/*
 * Looks up SelectDayScriptActivity's toolbar, grid, next button and root view under the source
 * view, which by default is the window's decor view, and sends next clicks to onNextButtonClicked.
 * findRequiredView throws when an id is missing. unbind clears the four fields and the button's
 * listener.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds SelectDayScriptActivity's views and its next button click. unbind may run only once.
 */
public class SelectDayScriptActivity_ViewBinding implements Unbinder {
  private SelectDayScriptActivity target;

  private View viewNextButton;

  public SelectDayScriptActivity_ViewBinding(SelectDayScriptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDayScriptActivity_ViewBinding(final SelectDayScriptActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewNextButton = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so one tap moves on once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind() {
    SelectDayScriptActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gridView = null;
    target.nextButton = null;
    target.rootView = null;

    // Removing the listener drops the anonymous class, and with it the view's hold on the
    // activity.
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
  }
}

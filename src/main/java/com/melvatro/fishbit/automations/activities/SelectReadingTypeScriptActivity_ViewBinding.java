/*
 * Looks up SelectReadingTypeScriptActivity's toolbar, list and next button under the source view,
 * which by default is the window's decor view, and routes next clicks to nextButtonClicked.
 * findRequiredView throws when an id is missing from the layout. unbind clears the three fields
 * and then the button's listener.
 */
package com.melvatro.fishbit.automations.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds SelectReadingTypeScriptActivity's views and its next button click. unbind may run only
 * once.
 */
public class SelectReadingTypeScriptActivity_ViewBinding implements Unbinder {
  private SelectReadingTypeScriptActivity target;

  private View viewNextButton;

  public SelectReadingTypeScriptActivity_ViewBinding(SelectReadingTypeScriptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectReadingTypeScriptActivity_ViewBinding(final SelectReadingTypeScriptActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewNextButton = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap opens one threshold screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectReadingTypeScriptActivity target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.nextButton = null;

    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
  }
}

/*
 * Connects the welcome screen's login and sign-up buttons to handler methods on a WelcomeActivity.
 * The constructor looks up each required view under the source root and gives it a debouncing
 * click listener that forwards the clicked view to the activity. Both views are kept in fields so
 * that unbind can detach their listeners later.
 */
package com.melvatro.fishbit.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View view2131231015;

  private View view2131230770;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'onLoginClicked'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpButton, "method 'onSignUpClicked'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the listeners makes any later unbind call fail the null check
    // above and throw.
    target = null;

    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}

/*
 * Fills LoginActivity's email, password, error layout and error text fields and routes four view
 * events to its methods. Each event source is kept in a field so unbind can remove the same
 * listener it set. The password field is looked up once and serves as both the etPassword field
 * and the source of editor actions.
 */
package com.melvatro.fishbit.login.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

/**
 * Binds LoginActivity's fields, the password field's editor action, the show-password box and
 * the sign-in and forgot-password clicks. unbind may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These four views are kept only so unbind can detach their listeners. The other bound views
   * only need their fields set to null.
   */
  private View viewPasswordEditText;

  private View viewLoginButton;

  private View viewPasswordCheckBox;

  private View viewForgotPasswordLink;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'etEmail'", EditText.class);
    // One lookup serves both the field and the method, so the error message names both if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'etPassword' and method 'enterToSend'");
    target.etPassword = Utils.castView(view, R.id.passwordEditText, "field 'etPassword'", EditText.class);
    viewPasswordEditText = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed on, and true tells the field the action was
        // handled.
        return target.enterToSend(p0, p1, p2);
      }
    });
    target.layoutError = Utils.findRequiredView(source, R.id.errorLayout, "field 'layoutError'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'onLoginClicked'");
    viewLoginButton = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap calls onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordCheckBox, "method 'onShowPassword'");
    viewPasswordCheckBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on, not the CompoundButton.
        target.onShowPassword(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPasswordLink, "method 'onForgotPasswordClicked'");
    viewForgotPasswordLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind throws instead of touching the views again.
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.layoutError = null;
    target.tvError = null;

    ((TextView) viewPasswordEditText).setOnEditorActionListener(null);
    viewPasswordEditText = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    ((CompoundButton) viewPasswordCheckBox).setOnCheckedChangeListener(null);
    viewPasswordCheckBox = null;
    viewForgotPasswordLink.setOnClickListener(null);
    viewForgotPasswordLink = null;
  }
}

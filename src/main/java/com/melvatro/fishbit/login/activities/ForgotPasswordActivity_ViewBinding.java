/*
 * Wires ForgotPasswordActivity to its layout. It fills the activity's email field, error and info
 * panels and error text, sends the email field's editor actions to enterToSend, and sends Send
 * button clicks to onSendItClicked. unbind clears those fields and both listeners, after which the
 * binding cannot be used again.
 */
package com.melvatro.fishbit.login.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvatro.fishbit.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Both views are kept only so that unbind can detach the listeners set on them.
   */
  private View emailEditView;

  private View sendItButtonView;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.emailEditText, "field 'etEmail' and method 'enterToSend'");
    target.etEmail = Utils.castView(view, R.id.emailEditText, "field 'etEmail'", EditText.class);
    emailEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The boolean from enterToSend tells the view whether the action was consumed.
        return target.enterToSend(p0, p1, p2);
      }
    });
    target.layoutError = Utils.findRequiredView(source, R.id.errorLayout, "field 'layoutError'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'tvError'", TextView.class);
    target.layoutInfo = Utils.findRequiredView(source, R.id.infoLayout, "field 'layoutInfo'");
    // The button is looked up as a plain View because only its click is bound; it has no field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.sendItButton, "method 'onSendItClicked'");
    sendItButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished with
    // the previous one, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendItClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.layoutError = null;
    target.tvError = null;
    target.layoutInfo = null;

    ((TextView) emailEditView).setOnEditorActionListener(null);
    emailEditView = null;

    sendItButtonView.setOnClickListener(null);
    sendItButtonView = null;
  }
}

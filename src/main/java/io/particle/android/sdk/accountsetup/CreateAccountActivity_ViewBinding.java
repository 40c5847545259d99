/*
 * Connects a CreateAccountActivity to its layout. Six EditText fields and a Switch are looked up
 * by id and written straight into the activity's fields. The switch's checked change is passed to
 * the activity as a boolean, and two clickable views call the activity's handlers through
 * debouncing listeners. The three views that carry listeners are also stored here, so unbind can
 * clear the activity's fields and then remove each listener.
 */
package io.particle.android.sdk.accountsetup;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.particle.android.sdk.devicesetup.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  private View view2131689793;

  private View view2131689860;

  private View view2131689803;

  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // The decor view is the search root, so every id below must be in the content view already set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    target.firstNameView = Utils.findRequiredViewAsType(source, R.id.first, "field 'firstNameView'", EditText.class);
    target.lastNameView = Utils.findRequiredViewAsType(source, R.id.last, "field 'lastNameView'", EditText.class);
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.company, "field 'companyNameView'", EditText.class);
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", EditText.class);
    target.verifyPasswordView = Utils.findRequiredViewAsType(source, R.id.verify_password, "field 'verifyPasswordView'", EditText.class);
    // One lookup serves two purposes: the view is cast to a Switch for the field and also kept as
    // the owner of the checked-change listener.
    view = Utils.findRequiredView(source, R.id.companyAccount, "field 'companyChoiceView' and method 'onCompanyCheckedChange'");
    target.companyChoiceView = Utils.castView(view, R.id.companyAccount, "field 'companyChoiceView'", Switch.class);
    view2131689793 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded, and the button itself is dropped.
        target.onCompanyCheckedChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.already_have_an_account_text, "method 'onHasAccountClick'");
    view2131689860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHasAccountClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_create_account, "method 'attemptCreateAccount'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // attemptCreateAccount takes no argument, so the clicked view is discarded.
        target.attemptCreateAccount();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled, which makes a second unbind throw.
    CreateAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity holds no views after
    // unbinding.
    target.firstNameView = null;
    target.lastNameView = null;
    target.companyNameView = null;
    target.emailView = null;
    target.passwordView = null;
    target.verifyPasswordView = null;
    target.companyChoiceView = null;

    ((CompoundButton) view2131689793).setOnCheckedChangeListener(null);
    view2131689793 = null;
    view2131689860.setOnClickListener(null);
    view2131689860 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;
  }
}

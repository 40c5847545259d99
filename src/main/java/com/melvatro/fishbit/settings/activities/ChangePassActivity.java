/*
 * Password change screen that enables Save once all three password fields have been edited and
 * sends the trimmed values to the presenter. If the presenter rejects them straight away, a
 * mismatch message is shown. Otherwise the progress dialog stays up until onSuccess closes the
 * screen or onError reports the failure and leaves the screen open.
 */
package com.melvatro.fishbit.settings.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.settings.presenters.ChangePassPresenter;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(ChangePassPresenter.class)
public class ChangePassActivity extends NucleusAppCompatActivity<ChangePassPresenter> {


    @BindView(R.id.saveButton)
    Button btnSave;
    @BindView(R.id.rootView)
    View rootView;

    private CustomProgressDialog dialog;
    /**
     * Each of these stays null until its field gets its first after-text-changed event.
     */
    String newPass;
    String newPassConfirmation;
    String currentPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void showProgressDialog() {
        if (dialog == null || !dialog.isShowing())
            dialog = CustomProgressDialog.show(this);
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void shouldEnableSaveButton() {
        // A field counts as soon as it has been edited once. Clearing it gives "" rather than
        // null, so Save stays enabled even when a field is emptied.
        boolean enabled = currentPass != null && newPass != null && newPassConfirmation != null;
        btnSave.setEnabled(enabled);
    }

    @OnTextChanged(value = R.id.newPasswordEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void OnNewPassword(CharSequence text) {
        // Trimming means leading and trailing spaces are never part of the password that gets
        // sent.
        newPass = text.toString().trim();
        shouldEnableSaveButton();
    }

    @OnTextChanged(value = R.id.confirmNewPassEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void OnNewPasswordConfirmation(CharSequence text) {
        newPassConfirmation = text.toString().trim();
        shouldEnableSaveButton();
    }

    @OnTextChanged(value = R.id.oldPasswordEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void OnCurrentPassword(CharSequence text) {
        currentPass = text.toString().trim();
        shouldEnableSaveButton();
    }

    @OnClick(R.id.saveButton)
    protected void OnSaveClicked() {
        showProgressDialog();
        // A false result means the presenter rejected the input without sending it, so no success
        // or error callback will come and the dialog is dismissed here.
        if (!getPresenter().onSaveClicked(currentPass, newPass, newPassConfirmation)) {
            Toast.makeText(this, R.string.settings_error_matching, Toast.LENGTH_LONG).show();
            dismissProgressDialog();
        }
    }

    /**
     * Called when the change succeeds. It hides the progress dialog and returns to the previous
     * screen.
     */
    public void onSuccess(Object user) {
        dismissProgressDialog();
        finish();
    }

    public void onError(Throwable error) {
        // Unlike the account screen, this stays open after an error so the user can try again.
        dismissProgressDialog();
        ErrorUtilsFB.displayError(this, error);
        Log.e("ChangePass", "Couldn't change password", error);
    }
}

/*
 * Lets the user request a password reset by email. The field may be pre-filled from the "email"
 * extra that LoginActivity sets. Pressing Send, or the keyboard's Go action, validates the
 * address, shows a progress dialog and passes the address to ForgotPasswordPresenter. The
 * presenter calls onSuccess, which shows a dialog whose OK goes back, or onError, which shows the
 * first parsed server message or a default one. The error panel and the info panel swap
 * visibility, so only one shows at a time.
 */
package com.melvatro.fishbit.login.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ApiErrorFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.login.presenters.ForgotPasswordPresenter;
import com.melvatro.fishbit.utils.EmailValidador;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(ForgotPasswordPresenter.class)
public class ForgotPasswordActivity extends NucleusAppCompatActivity<ForgotPasswordPresenter> {

    /**
     * Public so that other screens, such as LoginActivity, can pass a starting address.
     */
    public static final String EMAIL_TAG = "email";
    @BindView(R.id.emailEditText) EditText etEmail;
    @BindView(R.id.errorLayout) View layoutError;
    @BindView(R.id.infoLayout) View layoutInfo;
    @BindView(R.id.errorTextView) TextView tvError;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives null, and setText(null) leaves the field empty.
            String email = extras.getString(EMAIL_TAG, null);
            etEmail.setText(email);
        }
        ToolbarHelperFB.setUpToolbar(this);
    }

    @OnEditorAction(R.id.emailEditText)
    protected boolean enterToSend(TextView v, int actionId, KeyEvent event) {
        // Only the Go action submits. Returning false for any other action leaves its default
        // handling to the view.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onSendItClicked(v);
            return true;
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.sendItButton)
    protected void onSendItClicked(View v) {
        String email = etEmail.getText().toString();
        // The empty check runs first, so an empty string is rejected before the validator sees it.
        // Both cases show the same invalid-email message.
        if (email.isEmpty() || !EmailValidador.isValidEmail(email)) {
            showError(getString(R.string.commons_error_invalid_email));
        } else {
            hideError();
            // The dialog is stored in a field so that either presenter callback can dismiss it.
            showProgressDialog();
            getPresenter().call(email);
        }
    }

    private void showError(String error) {
        // A null or empty message falls back to the default error text, so onError can pass null
        // when no API error could be parsed.
        if (error == null || error.isEmpty()) {
            error = getString(R.string.commons_error_default);
        }
        // The info panel is hidden while an error shows, and hideError restores it.
        layoutInfo.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    private void hideError() {
        layoutError.setVisibility(View.GONE);
        layoutInfo.setVisibility(View.VISIBLE);
    }

    public void onSuccess(Object o) {
        hideError();
        dismissProgressDialog();
        // The dialog's title, message and button use literal strings, not string resources.
        new AlertDialog.Builder(this)
                .setTitle("Success")
                .setMessage("Sent! Please check your email inbox.")
                .setPositiveButton("OK", (dialog, which) -> {
                    // OK runs onBackPressed, which leaves this screen after a successful send.
                    onBackPressed();
                })
                .create().show();
    }

    public void onError(Throwable t) {
        t.printStackTrace();
        dismissProgressDialog();
        ApiErrorFB error = ApiErrorFB.makeFromThrowable(t);
        // Only the first message of the parsed error is shown. If makeFromThrowable returns null,
        // showError uses the default text.
        showError(error != null ? error.errorToString().get(0) : null);
    }

    private void showProgressDialog() {
        progressDialog = CustomProgressDialog.show(this);
    }

    private void dismissProgressDialog() {
        // progressDialog stays null until the first send, so dismissing before then does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}

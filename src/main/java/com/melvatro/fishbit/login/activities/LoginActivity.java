/*
 * Signs the user in, then chains three LoginPresenter requests: logIn, then requestCurrentUser,
 * then getTanks, each started from the previous step's success callback. When a token arrives it
 * is stored on the application and Retrofit is rebuilt before the user request is started. Once
 * tanks load, the first one is stored, and the user goes to the dashboard if it has a water type
 * or to tank setup if it does not. A successful setup result also leads to the dashboard. The
 * screen also offers form checks, a show-password toggle and a link to the reset screen.
 */
package com.melvatro.fishbit.login.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AuthFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.login.presenters.LoginPresenter;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;
import com.melvatro.fishbit.utils.EmailValidador;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.UnknownHostException;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import retrofit2.adapter.rxjava.HttpException;

@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends NucleusAppCompatActivity<LoginPresenter> {

    @BindView(R.id.emailEditText) EditText etEmail;
    @BindView(R.id.passwordEditText) EditText etPassword;
    @BindView(R.id.errorLayout) View layoutError;
    @BindView(R.id.errorTextView) TextView tvError;
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
    }

    @OnEditorAction(R.id.passwordEditText)
    protected boolean enterToSend(TextView v, int actionId, KeyEvent event) {
        // Only the password field's Go action submits the form.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onLoginClicked(v);
            return true;
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @OnClick(R.id.loginButton)
    protected void onLoginClicked(View v) {
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        // Empty fields are checked before the email format, so a blank form shows the
        // fill-all-fields message rather than the invalid-email one.
        if (email.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.commons_error_fill_all_fields));
        } else if (!EmailValidador.isValidEmail(email)) {
            showError(getString(R.string.commons_error_invalid_email));
        } else {
            hideError();
            showProgressDialog();
            getPresenter().logIn(email, password);
        }
    }


    @OnCheckedChanged(R.id.passwordCheckBox)
    protected void onShowPassword(boolean showPassword) {
        if (showPassword) {
            // The plain text class shows the characters; adding TYPE_TEXT_VARIATION_PASSWORD masks
            // them again.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can change the field's typeface, so the email field's typeface
        // is copied back to keep the two fields matching.
        etPassword.setTypeface(etEmail.getTypeface());
    }


    public void onSuccess(AuthFB auth) {
        hideError();
        FishBitApplication application = (FishBitApplication) getApplication();
        // The token is stored and Retrofit rebuilt before requestCurrentUser, so the user request
        // starts only after both are done.
        application.setAccessToken(auth.getAccessToken());
        application.rebuildRetrofit();
        // The progress dialog stays open across the user and tank requests and is dismissed in the
        // tank callbacks or in onError.
        getPresenter().requestCurrentUser();
    }

    public void onSuccessCurrentUser(UserFB userFB) {
        FishBitApplication application = (FishBitApplication) getApplication();
        // The user is stored before the tanks are requested, so it is already set when the tank
        // callbacks run.
        application.setUser(userFB);
        getPresenter().getTanks();
    }


    public void onLoadingTankSuccess(List<TanksFB> response) {
        // With a null or empty list no tank is set here, and the check below decides from whatever
        // tank the application already holds.
        if (response != null && response.size() > 0) {
            FishBitApplication application = (FishBitApplication) getApplication();
            application.setTank(response.get(0));
        }
        dismissProgressDialog();
        // Setup is chosen when there is no tank, or when its water type is null or empty. For
        // example, a first tank whose water type is "" leads to setup.
        if (FishBitApplication.getInstance().getTank() == null ||
                FishBitApplication.getInstance().getTank().getWaterType() == null ||
                FishBitApplication.getInstance().getTank().getWaterType().isEmpty()) {
            goToSetupTankScreen();
        } else {
            goToDashboardScreen();
        }
    }


    private void goToDashboardScreen() {
        Intent intent = new Intent(LoginActivity.this, DashBoardActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the login screen and everything below it, so
        // Back from the dashboard does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void onError(Throwable t) {
        dismissProgressDialog();
        t.printStackTrace();
        String error = null;
        // Any HttpException is reported as wrong credentials and an unknown host as no internet.
        // Other errors leave error null, which showError turns into the default text.
        if (t instanceof HttpException) {
            error = getString(R.string.login_error_wrong);
        } else if (t instanceof UnknownHostException) {
            error = getString(R.string.commons_error_no_internet);
        }
        showError(error);
    }

    public void onTankError(Throwable t) {
        // A failed tank load is treated like having no tank, so the user is sent to setup.
        goToSetupTankScreen();
        t.printStackTrace();
        dismissProgressDialog();
    }

    private void goToSetupTankScreen() {
        Intent intent = new Intent(this, SetupTankActivity.class);
        // Request code 224 is matched in onActivityResult. Only RESULT_OK from setup moves on to
        // the dashboard; otherwise the user stays on this screen.
        startActivityForResult(intent, 224);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 224 && resultCode == Activity.RESULT_OK) {
            goToDashboardScreen();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.forgotPasswordLink)
    protected void onForgotPasswordClicked(View v) {
        // Whatever is typed is passed on, even if it is empty or invalid, so the reset screen
        // starts with it and validates it there.
        String email = etEmail.getText().toString();
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        intent.putExtra(ForgotPasswordActivity.EMAIL_TAG, email);
        startActivity(intent);
    }

    private void showProgressDialog() {
        progressDialog = CustomProgressDialog.show(this);
    }

    private void dismissProgressDialog() {
        // progressDialog is null until the first login attempt, so an early dismiss does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showError(String error) {
        // A null or empty message falls back to the default error text, which covers the null that
        // onError passes for unrecognised errors.
        if (error == null || error.isEmpty()) {
            error = getString(R.string.commons_error_default);
        }
        layoutError.setVisibility(View.VISIBLE);
        tvError.setText(error);
    }

    private void hideError() {
        // The error panel is the only view toggled here. Unlike the reset screen, this one has no
        // info panel to restore.
        layoutError.setVisibility(View.GONE);
    }
}

/*
 * Sign-up form that drives the presenter's chain through its callbacks. attemptCreateAccount
 * validates and starts registration, and after the presenter signs in, onSignedIn stores the token
 * and asks for the current user. onCurrentUser stores the user and asks for the tanks, and
 * onTanksLoaded either opens tank set-up or finishes. A failing step at any point goes to onError
 * instead. The progress dialog shown before registration stays up until onTanksLoaded or onError.
 */
package io.particle.android.sdk.accountsetup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AuthFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;
import com.melvatro.fishbit.utils.EmailValidador;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import java.util.List;

import butterknife.ButterKnife;
import nucleus.factory.RequiresPresenter;

/**
 * The sign-up form. A new account is signed in at once; it then goes through tank set-up when its
 * tank has no water type, and the screen finishes with RESULT_OK.
 */
@RequiresPresenter(CreateAccountPresenter.class)
public class CreateAccountActivity extends BaseNucleusActivity<CreateAccountPresenter> {

    /**
     * Request code for tank set-up, checked in onActivityResult together with RESULT_OK.
     */
    private static final int REQUEST_SETUP_TANK = 224;

    EditText firstNameView;
    EditText lastNameView;
    EditText companyNameView;
    EditText emailView;
    EditText passwordView;
    EditText verifyPasswordView;
    Switch companyChoiceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account_activity);
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
        // Applies the switch's starting state, so the company-name field is shown or hidden from
        // the start.
        onCompanyCheckedChange(companyChoiceView.isChecked());
    }

    protected void onCompanyCheckedChange(boolean isCompany) {
        companyNameView.setVisibility(isCompany ? View.VISIBLE : View.GONE);
    }

    protected void onHasAccountClick(View view) {
        finish();
    }

    /**
     * Checks run in order and only the first failure gets an error. Example: a valid email with an
     * empty password marks only the password field. The name and company fields are not read here.
     */
    protected void attemptCreateAccount() {
        // The email is trimmed before validation, but the passwords are compared exactly as typed.
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (!EmailValidador.isValidEmail(email)) {
            emailView.setError(getString(R.string.commons_error_invalid_email));
        } else if (password.isEmpty()) {
            passwordView.setError(getString(R.string.commons_error_fill_all_fields));
        } else if (!password.equals(verifyPasswordView.getText().toString())) {
            verifyPasswordView.setError(getString(R.string.settings_error_matching));
        } else {
            // Dismissed later in onTanksLoaded or onError, the two ends of the chain.
            showProgressDialog();
            getPresenter().createAccount(email, password);
        }
    }

    public void onSignedIn(AuthFB auth) {
        FishBitApplication application = FishBitApplication.getInstance();
        application.setAccessToken(auth.getAccessToken());
        // The presenter creates each service from getRetrofit() when a step starts, so the rebuild
        // must come before the current-user request for that request to use it.
        application.rebuildRetrofit();
        getPresenter().requestCurrentUser();
    }

    public void onCurrentUser(UserFB user) {
        FishBitApplication.getInstance().setUser(user);
        // The user is stored before the tanks are requested, so it is in place by the time
        // onTanksLoaded runs.
        getPresenter().getTanks();
    }

    public void onTanksLoaded(List<TanksFB> tanks) {
        dismissProgressDialog();
        FishBitApplication application = FishBitApplication.getInstance();
        // An empty list keeps the application's stored tank, and the check below reads that value.
        if (tanks != null && !tanks.isEmpty()) {
            application.setTank(tanks.get(0));
        }
        TanksFB tank = application.getTank();
        // The same rule as the splash screen: a missing tank or an empty water type, e.g. "",
        // opens set-up first.
        if (tank == null || tank.getWaterType() == null || tank.getWaterType().isEmpty()) {
            startActivityForResult(new Intent(this, SetupTankActivity.class), REQUEST_SETUP_TANK);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Shows the server's first error line (e.g. "Email has already been taken").
     */
    public void onError(Throwable throwable) {
        dismissProgressDialog();
        parseErrorResponse("CreateAccount", throwable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves the form open, with the account already created and signed in.
        if (requestCode == REQUEST_SETUP_TANK && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Entry screen for users without a session. Sign-in opens LoginActivity and leaves what follows to
 * it. Sign-up opens CreateAccountActivity for a result, and only a RESULT_OK return leads on to
 * the dashboard. Both click methods take a View, the form used by click handlers.
 */
package com.melvatro.fishbit.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.login.activities.LoginActivity;

import butterknife.ButterKnife;
import io.particle.android.sdk.accountsetup.CreateAccountActivity;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * First screen without a session: sign in or sign up.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult; any other code or result leaves this screen open.
     */
    private static final int SIGN_UP_REQUEST = 225;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        ButterKnife.bind(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation handling applies to this screen's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void onLoginClicked(View view) {
        // A plain start, not for a result: this screen does not react to how sign-in ends.
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void onSignUpClicked(View view) {
        // Started for a result because CreateAccountActivity finishes with RESULT_OK only once the
        // new account is signed in and has a tank with a water type.
        startActivityForResult(new Intent(this, CreateAccountActivity.class), SIGN_UP_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signed up (and the tank set up): open the dashboard as sign-in does, with Welcome gone.
        if (requestCode == SIGN_UP_REQUEST && resultCode == RESULT_OK) {
            startActivity(new Intent(this, DashBoardActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}

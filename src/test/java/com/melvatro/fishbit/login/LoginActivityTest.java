/*
 * Checks sign-in against the stub server: the Welcome screen's login button leads to
 * LoginActivity. From there the right password starts the dashboard, or tank set-up when the
 * account's tank has no water type. Each test types into the fields and clicks Login through the
 * private type helper. It then reads either the next started intent or the error line.
 */
package com.melvatro.fishbit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.login.activities.LoginActivity;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;
import com.melvatro.fishbit.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** Sign in from Welcome; the dashboard or tank set-up follows; bad input shows its message. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // No user is signed in here; each test signs in through the screen.
        TestBackend.start();
    }

    @Test
    public void welcomeSignInWithRightPasswordOpensDashboard() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.loginButton).performClick();
        // The intent the Welcome screen started is reused to build LoginActivity, so the login
        // screen gets the same extras.
        Intent login = TestBackend.waitForStarted(welcome);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();

        Intent next = signIn(activity, ApiServer.DEMO_EMAIL, ApiServer.PASSWORD);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // Masking tests only the CLEAR_TASK bit, whatever else is set: NEW_TASK | CLEAR_TASK
        // masked with CLEAR_TASK still equals CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(ApiServer.DEMO_EMAIL, FishBitApplication.getInstance().getSignedInUser().getEmail());
        // Signing in also loads the user and tank into the application object; the demo tank's
        // water type is "salt".
        assertEquals("salt", FishBitApplication.getInstance().getTank().getWaterType());
    }

    @Test
    public void tankWithoutWaterTypeOpensTankSetup() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This account's tank has no water type, so tank set-up comes next instead of the
        // dashboard.
        Intent next = signIn(activity, ApiServer.NEW_TANK_EMAIL, ApiServer.PASSWORD);
        assertEquals(SetupTankActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void badInputShowsItsMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.errorTextView);

        // Empty e-mail and malformed e-mail are checked right after the click, so these messages
        // are set before any server call.
        type(activity, "", ApiServer.PASSWORD);
        assertEquals(activity.getString(R.string.commons_error_fill_all_fields), error.getText().toString());
        type(activity, "not-an-email", ApiServer.PASSWORD);
        assertEquals(activity.getString(R.string.commons_error_invalid_email), error.getText().toString());

        type(activity, ApiServer.DEMO_EMAIL, "wrong-password");
        String wrong = activity.getString(R.string.login_error_wrong);
        // Wrong credentials are only known once the server answers, so the message is polled for.
        TestBackend.waitFor("the wrong-credentials message", () -> wrong.equals(error.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLayout).getVisibility());
    }

    /**
     * Fails the test if the click started no activity.
     */
    private static Intent signIn(LoginActivity activity, String email, String password) {
        type(activity, email, password);
        Intent next = TestBackend.waitForStarted(activity);
        assertNotNull(next);
        return next;
    }

    /**
     * Fills both fields and clicks Login; the trailing waitFor has a condition that is already
     * true.
     */
    private static void type(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        TestBackend.waitFor("the click", () -> true);
    }
}

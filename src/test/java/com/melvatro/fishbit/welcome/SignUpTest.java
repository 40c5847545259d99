/*
 * Follows a sign-up from Welcome, through the account form, to the dashboard. The form is built
 * from the intent Welcome starts. The demo e-mail is refused, with the server's message shown as a
 * toast. A new e-mail is signed in and starts tank set-up, with the new account's first tank held
 * by the application. After the tank is saved, its result is handed back to the form, and the
 * form's result back to Welcome. Welcome must then start the dashboard as a new, cleared task.
 */
package com.melvatro.fishbit.welcome;

import static com.melvatro.fishbit.settings.SetupTankActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;

import io.particle.android.sdk.accountsetup.CreateAccountActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.ApiServer;

/**
 * Welcome's sign-up form; a taken e-mail shows the server's error, a new one is signed in, sets up
 * its tank and reaches the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The test expects creating an account with this address to succeed, while the demo address is
     * refused as taken.
     */
    private static final String NEW_EMAIL = "new@fishbit.test";
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void takenEmailShowsErrorNewEmailSignsInAndReachesTheDashboard() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.signUpButton).performClick();
        Intent form = TestBackend.waitForStarted(welcome);
        // The started intent is not launched by Robolectric, so the form activity is built from it
        // explicitly, keeping its extras.
        CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class, form).setup().get();

        fill(activity, ApiServer.DEMO_EMAIL, "secret1");
        // The refusal arrives asynchronously, so the test waits until the latest toast shows the
        // server's exact message.
        TestBackend.waitFor("the server's error", () -> "Email has already been taken".equals(ShadowToast.getTextOfLatestToast()));

        fill(activity, NEW_EMAIL, "secret1");
        Intent next = TestBackend.waitForStarted(activity);
        assertEquals(SetupTankActivity.class.getName(), next.getComponent().getClassName());
        FishBitApplication app = FishBitApplication.getInstance();
        assertEquals(NEW_EMAIL, app.getSignedInUser().getEmail());
        // The application's tank must be the first tank the server holds for the new account.
        assertEquals(server.firstTankId(NEW_EMAIL), app.getTank().getId());

        SetupTankActivity tank = Robolectric.buildActivity(SetupTankActivity.class, next).setup().get();
        pick(tank, R.id.waterTypeDropdown, 1);
        pick(tank, R.id.measurementDropdown, 0);
        ((EditText) tank.findViewById(R.id.volumeEditText)).setText("40");
        tank.findViewById(R.id.saveButton).performClick();
        TestBackend.waitFor("the tank set-up", tank::isFinishing);
        assertEquals("salt", server.tanksOf(NEW_EMAIL).get(0).get("water_type").getAsString());
        // The set-up screen's result code is delivered to the form by hand, as the system would do
        // on finish. The form must then finish too.
        shadowOf(activity).receiveResult(next, shadowOf(tank).getResultCode(), null);
        assertTrue(activity.isFinishing());

        shadowOf(welcome).receiveResult(form, Activity.RESULT_CANCELED, null);
        // A cancelled form must not make Welcome start anything.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // With the form's own result code instead, Welcome must start the dashboard.
        shadowOf(welcome).receiveResult(form, shadowOf(activity).getResultCode(), null);
        Intent dashboard = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The mask keeps only the two task flags, so other flags on the intent do not matter, but
        // both of these must be set.
        assertEquals(newTask, dashboard.getFlags() & newTask);
    }

    /** Types the e-mail and the password twice, then taps create. */
    private static void fill(CreateAccountActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.verify_password)).setText(password);
        activity.findViewById(R.id.action_create_account).performClick();
        // Idling runs the work the click posted before the caller waits or checks toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

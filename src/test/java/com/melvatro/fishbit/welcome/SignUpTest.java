package com.melvatro.fishbit.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;

import io.particle.android.sdk.accountsetup.CreateAccountActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.ApiServer;

/** A2: Welcome's sign-up form; a taken e-mail shows the server's error, a new one is signed in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private static final String NEW_EMAIL = "new@fishbit.test";
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void takenEmailShowsErrorNewEmailSignsIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.signUpButton).performClick();
        Intent form = TestBackend.waitForStarted(welcome);
        CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class, form).setup().get();

        fill(activity, ApiServer.DEMO_EMAIL, "secret1");
        TestBackend.waitFor("the server's error", () -> "Email has already been taken".equals(ShadowToast.getTextOfLatestToast()));

        fill(activity, NEW_EMAIL, "secret1");
        Intent next = TestBackend.waitForStarted(activity);
        assertEquals(SetupTankActivity.class.getName(), next.getComponent().getClassName());
        FishBitApplication app = FishBitApplication.getInstance();
        assertEquals(NEW_EMAIL, app.getUser_2().getEmail());
        assertEquals(server.firstTankId(NEW_EMAIL), app.getTank().getId());

        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Types the e-mail and the password twice, then taps create. */
    private static void fill(CreateAccountActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.verify_password)).setText(password);
        activity.findViewById(R.id.action_create_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

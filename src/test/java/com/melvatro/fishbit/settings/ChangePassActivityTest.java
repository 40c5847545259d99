/*
 * Drives the change-password screen against the test API server with the demo account signed in. A
 * first save whose repeat differs from the new password must show the mismatch toast and leave the
 * screen open. A second save with matching fields must close it. The new password is then checked
 * on the server itself, by logging in through the application's own Retrofit client.
 */
package com.melvatro.fishbit.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.settings.activities.ChangePassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.ApiServer;

/** A mismatched repeat is refused; a matching one changes the password on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signIn(ApiServer.DEMO_EMAIL);
    }

    @Test
    public void mismatchShowsErrorThenMatchChangesPassword() {
        ChangePassActivity activity = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(activity, R.id.currentPassEditText, ApiServer.PASSWORD);
        type(activity, R.id.newPassEditText, "newpass1");
        type(activity, R.id.confirmPassEditText, "newpass2");
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals(activity.getString(R.string.settings_error_matching), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Idling the main looper runs whatever the first click posted. Only the confirm field is
        // then corrected; the current and new passwords stay as typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.confirmPassEditText, "newpass1");
        activity.findViewById(R.id.saveButton).performClick();
        // The save completes asynchronously, so the test waits for the activity to finish instead
        // of asserting right after the click.
        TestBackend.waitFor("the screen to close", activity::isFinishing);
        UserServiceFB users = FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
        // toBlocking().first() waits for the login call to return. A non-null access token shows
        // the server now accepts "newpass1".
        assertNotNull(users.loginUser(new UserServiceFB.LoginUser(ApiServer.DEMO_EMAIL, "newpass1"))
                .toBlocking().first().getAccessToken());
    }

    private static void type(ChangePassActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}

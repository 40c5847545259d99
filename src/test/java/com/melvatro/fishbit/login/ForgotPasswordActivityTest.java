/*
 * Checks the forgot-password screen against a freshly started stub server, with no one signed in.
 * The e-mail field is prefilled from the intent extra with an address the server doesn't know;
 * pressing Send must show the server's error line. Typing the demo address and pressing the
 * keyboard's Go action must then bring up a confirmation dialog, and the server must have logged a
 * reset mail to that address.
 */
package com.melvatro.fishbit.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.login.activities.ForgotPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** An unknown e-mail shows the server's error line; a known one is sent and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void unknownEmailShowsErrorKnownEmailIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra(ForgotPasswordActivity.EMAIL_TAG, "nobody@fishbit.test");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        TextView error = activity.findViewById(R.id.errorTextView);
        activity.findViewById(R.id.sendItButton).performClick();
        TestBackend.waitFor("the error", () -> error.isShown());
        assertEquals("Email not found", error.getText().toString());

        EditText email = activity.findViewById(R.id.emailEditText);
        email.setText(ApiServer.DEMO_EMAIL);
        // Submits through the keyboard's Go action rather than the button, so this path is covered
        // too.
        email.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Polls until the newest dialog is an androidx AlertDialog, the type of the confirmation.
        TestBackend.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals("Sent! Please check your email inbox.",
                ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        // The server logs each mail as "kind:address", e.g. "password_reset:" followed by the demo
        // address.
        assertTrue(server.sentEmails().contains("password_reset:" + ApiServer.DEMO_EMAIL));
    }
}

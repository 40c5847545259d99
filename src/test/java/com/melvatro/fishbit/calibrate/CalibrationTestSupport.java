package com.melvatro.fishbit.calibrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.calibrate.activities.ChooseCalibrationActivity;
import com.melvatro.fishbit.calibrate.activities.SetupCalibrationActivity;
import com.melvatro.fishbit.commons.push.PushReceiverService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** Signs a user in with a registered push token and drives the calibration screens. */
final class CalibrationTestSupport {

    private CalibrationTestSupport() {
    }

    /** Server up, the user signed in with their first tank, and this installation's push token registered. */
    static ApiServer signedIn(String email) {
        ApiServer server = TestBackend.startSignedIn(email);
        PushReceiverService.register(RuntimeEnvironment.getApplication());
        TestBackend.waitFor("the push token to be registered", () -> !server.installationTokens(email).isEmpty());
        return server;
    }

    /** The intent the chooser last started (for handing its result back). */
    static Intent lastStarted;

    /** Opens the chooser and presses the button; returns the set-up screen it starts. */
    static SetupCalibrationActivity choose(ChooseCalibrationActivity chooser, int buttonId) {
        chooser.findViewById(buttonId).performClick();
        Intent next = TestBackend.waitForStarted(chooser);
        lastStarted = next;
        assertEquals(SetupCalibrationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SetupCalibrationActivity.class, next).setup().get();
    }

    static ActivityController<ChooseCalibrationActivity> chooser() {
        return Robolectric.buildActivity(ChooseCalibrationActivity.class).setup();
    }

    /** Presses Next; the main looper runs first so the debouncing listener takes the click. */
    static void next(SetupCalibrationActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String step(SetupCalibrationActivity a) {
        return ((TextView) a.findViewById(R.id.stepNumber)).getText().toString();
    }

    static String instructions(SetupCalibrationActivity a) {
        return ((TextView) a.findViewById(R.id.instructions)).getText().toString();
    }

    /** From step 1 through the monitor request to the first solution (step 3). */
    static void toFirstSolution(SetupCalibrationActivity a) {
        assertEquals("1", step(a));
        next(a);
        assertEquals("2", step(a));
        next(a);
        TestBackend.waitFor("the monitor", () -> "3".equals(step(a)));
    }

    /** Presses Next on the current solution and waits until its pushed result moves the screen on (or fails it). */
    static void calibrateAndWait(SetupCalibrationActivity a) {
        String before = instructions(a);
        next(a);
        TestBackend.waitFor("the solution's result", () -> !instructions(a).equals(before)
                || errorShowing());
    }

    static String firstText(SetupCalibrationActivity a, String solution) {
        return a.getString(R.string.calibration_text_first_solution, solution);
    }

    static String otherText(SetupCalibrationActivity a, String done, String next) {
        return a.getString(R.string.calibration_text_other_solution, done, next);
    }

    static boolean errorShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        TextView message = d.findViewById(android.R.id.message);
        return message != null && message.getText().toString().equals(
                RuntimeEnvironment.getApplication().getString(R.string.calibration_error_message));
    }

    static int resultCode(android.app.Activity a) {
        return shadowOf(a).getResultCode();
    }
}

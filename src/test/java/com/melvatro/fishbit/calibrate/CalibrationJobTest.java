/*
 * Runs a full calibration against the stub server. After sign-in with a registered push token, the
 * chooser's full button opens the set-up screen, which steps past the monitor request and then
 * through Salinity, pH 7, pH 4.01 and pH 10.01, each result arriving by push. The test then checks
 * the calls the server logged, the Finished step, and that RESULT_OK passes from the set-up screen
 * back through the chooser.
 */
package com.melvatro.fishbit.calibrate;

import static com.melvatro.fishbit.calibrate.CalibrationTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.calibrate.activities.ChooseCalibrationActivity;
import com.melvatro.fishbit.calibrate.activities.SetupCalibrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** A full calibration, solution by solution, each result arriving by push, ends on Finished with OK. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationJobTest {

    @Test
    public void fullCalibrationStepsThroughEverySolutionAndEndsOk() {
        // signedIn waits until the server holds a push token for this user; without it the pushed
        // solution results would have nowhere to arrive.
        ApiServer server = signedIn(ApiServer.DEMO_EMAIL);
        ChooseCalibrationActivity chooser = chooser().get();
        SetupCalibrationActivity a = choose(chooser, R.id.fullCalibrationButton);

        toFirstSolution(a);
        assertEquals(firstText(a, "Salinity"), instructions(a));
        calibrateAndWait(a);
        assertEquals(otherText(a, "Salinity", "pH 7"), instructions(a));
        calibrateAndWait(a);
        assertEquals(otherText(a, "pH 7", "pH 4.01"), instructions(a));
        calibrateAndWait(a);
        assertEquals(otherText(a, "pH 4.01", "pH 10.01"), instructions(a));
        // The last solution gets a plain Next rather than calibrateAndWait, because its result
        // shows up as step 4 with the done text, not as another solution's instructions.
        next(a);
        TestBackend.waitFor("the run to end", () -> "4".equals(step(a)));
        assertEquals(a.getString(R.string.calibration_text_done_solutions, "pH 10.01"), instructions(a));
        assertFalse(errorShowing());
        // Counts logged lines that begin with "POST " and end with "/calibration": four solutions
        // plus the closing call give 5.
        long calibrationPosts = server.requests().stream().filter(r -> r.startsWith("POST ") && r.endsWith("/calibration")).count();
        assertEquals("four steps and the end", 5, calibrationPosts);

        next(a);
        assertEquals(a.getString(R.string.calibration_title_finished),
                ((android.widget.TextView) a.findViewById(R.id.stepTitle)).getText().toString());
        next(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, resultCode(a));

        // Hands the result back with the intent that choose saved in lastStarted, so the chooser
        // can finish with OK as well.
        shadowOf(chooser).receiveResult(lastStarted, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, resultCode(chooser));
    }
}

package com.melvatro.fishbit.calibrate;

import static com.melvatro.fishbit.calibrate.CalibrationTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.calibrate.activities.SetupCalibrationActivity;
import com.melvatro.fishbit.equipment.util.EquipEventHandler;
import com.melvatro.fishbit.equipment.util.EquipToggleResponseFB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** The rules calibration rests on: solution order per choice, the failure branch, no monitor; push delivery of a toggle response. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationRulesTest {

    /** pH only: pH 7, pH 4.01, pH 10.01, then the end. */
    @Test
    public void phOnlyRunsThePhSolutionsInOrder() {
        signedIn(ApiServer.DEMO_EMAIL);
        SetupCalibrationActivity a = choose(chooser().get(), R.id.phOnlyButton);
        toFirstSolution(a);
        assertEquals(firstText(a, "pH 7"), instructions(a));
        calibrateAndWait(a);
        assertEquals(otherText(a, "pH 7", "pH 4.01"), instructions(a));
        calibrateAndWait(a);
        assertEquals(otherText(a, "pH 4.01", "pH 10.01"), instructions(a));
        next(a);
        TestBackend.waitFor("the run to end", () -> "4".equals(step(a)));
        assertEquals(a.getString(R.string.calibration_text_done_solutions, "pH 10.01"), instructions(a));
    }

    /** Salinity only: the one solution, then the end. */
    @Test
    public void salinityOnlyRunsOneSolution() {
        signedIn(ApiServer.DEMO_EMAIL);
        SetupCalibrationActivity a = choose(chooser().get(), R.id.salinityOnlyButton);
        toFirstSolution(a);
        assertEquals(firstText(a, "Salinity"), instructions(a));
        next(a);
        TestBackend.waitFor("the run to end", () -> "4".equals(step(a)));
        assertEquals(a.getString(R.string.calibration_text_done_solutions, "Salinity"), instructions(a));
    }

    /** A failed result shows the error and keeps the solution; Next retries it and the run goes on. */
    @Test
    public void failedResultShowsErrorAndNextRetries() {
        ApiServer server = signedIn(ApiServer.DEMO_EMAIL);
        SetupCalibrationActivity a = choose(chooser().get(), R.id.fullCalibrationButton);
        toFirstSolution(a);
        server.failNextCalibrations(1);
        calibrateAndWait(a);
        assertTrue("error dialog", errorShowing());
        assertEquals(firstText(a, "Salinity"), instructions(a));
        calibrateAndWait(a);
        assertFalse(errorShowing());
        assertEquals(otherText(a, "Salinity", "pH 7"), instructions(a));
    }

    /** No monitor in the tank: the monitor request shows the error and the run stays on step 2. */
    @Test
    public void noMonitorShowsTheError() {
        signedIn(ApiServer.NEW_TANK_EMAIL);
        SetupCalibrationActivity a = choose(chooser().get(), R.id.fullCalibrationButton);
        next(a);
        next(a);
        TestBackend.waitFor("the error dialog", CalibrationTestSupport::errorShowing);
        assertEquals("2", step(a));
    }

    /** A toggle response the server queues for the token reaches EquipEventHandler's listeners. */
    @Test
    public void queuedToggleResponseReachesEquipEventHandler() {
        ApiServer server = signedIn(ApiServer.DEMO_EMAIL);
        List<EquipToggleResponseFB> got = new ArrayList<>();
        EquipEventHandler.getInstance().addListener("test-device", got::add);
        try {
            Map<String, String> data = new HashMap<>();
            data.put("status", "success");
            data.put("equipment_id", "42");
            data.put("current_value", "ON");
            server.queuePush(ApiServer.DEMO_EMAIL, data);
            TestBackend.waitFor("the toggle response", () -> !got.isEmpty());
            assertEquals(1, got.size());
            assertEquals("success", got.get(0).getStatus());
            assertEquals("42", got.get(0).getEquipmentId());
            assertEquals("ON", got.get(0).getCurrentValue());
        } finally {
            EquipEventHandler.getInstance().removeListener("test-device");
        }
    }
}

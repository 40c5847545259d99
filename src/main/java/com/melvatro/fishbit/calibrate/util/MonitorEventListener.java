package com.melvatro.fishbit.calibrate.util;

import com.melvatro.fishbit.calibrate.models.CalibrationResponseFB;

/**
 * Receives the monitor's result for the solution it was registered under.
 */
public interface MonitorEventListener {
    void onResponse(CalibrationResponseFB response);
}

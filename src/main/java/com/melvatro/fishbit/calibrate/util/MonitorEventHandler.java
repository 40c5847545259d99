package com.melvatro.fishbit.calibrate.util;

import com.melvatro.fishbit.calibrate.models.CalibrationResponseFB;

import org.apache.commons.collections4.map.LinkedMap;

/**
 * App-wide singleton that passes each calibration result arriving by push to the listener
 * registered under the result's solution (the SolutionFB label). Registering an existing tag
 * replaces that tag's listener.
 */
public class MonitorEventHandler {
    private static MonitorEventHandler ourInstance = new MonitorEventHandler();
    private LinkedMap<String, MonitorEventListener> handlers;

    public static MonitorEventHandler getInstance() {
        return ourInstance;
    }

    private MonitorEventHandler() {
        this.handlers = new LinkedMap<>();
    }

    public void addListener(String tag, MonitorEventListener handler) {
        handlers.put(tag, handler);
    }

    public void removeListener(String tag) {
        handlers.remove(tag);
    }

    /**
     * Only the listener for the result's solution hears it: a listener left from an earlier
     * solution must not advance the run a second time.
     */
    public void onPushReceived(CalibrationResponseFB response) {
        MonitorEventListener listener = handlers.get(response.getSolution());
        if (listener != null) listener.onResponse(response);
    }
}

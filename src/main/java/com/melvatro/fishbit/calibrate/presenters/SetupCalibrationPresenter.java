/*
 * Runs a calibration as three Nucleus restartables that share the fields solution and monitor. The
 * view first asks for the monitor. With the EquipmentFB it gets back, it calls calibrateSolution
 * for each SolutionFB and then endCalibrationFor. Each public method calls start(), whose factory
 * builds a new request from the current fields, runs it on the io scheduler and hands the first
 * result or error to SetupCalibrationActivity on the main thread.
 */
package com.melvatro.fishbit.calibrate.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.calibrate.activities.SetupCalibrationActivity;
import com.melvatro.fishbit.calibrate.models.CalibrationRequestFB;
import com.melvatro.fishbit.calibrate.models.SolutionFB;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.EquipmentService;

import java.util.NoSuchElementException;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for the tank's monitor (the first one), then sends each calibration step to it. A step's
 * request is only answered with an acknowledgement (onImmediateResult); the solution's result
 * arrives later by push. endCalibrationFor closes the run (onCalibrationEnded). The factories read
 * the fields when start() runs, so they are set before start().
 */
public class SetupCalibrationPresenter extends RxPresenter<SetupCalibrationActivity> {

    /**
     * The three ids must differ, because Nucleus keys each factory and its subscription by id.
     */
    private static final int REQUEST_MONITOR = 1;
    private static final int CALIBRATE_SOLUTION = 2;
    private static final int END_CALIBRATION = 3;

    /**
     * calibrateSolution and endCalibrationFor write these just before start(), and the factory
     * reads them then, so a step sends the pair passed to the latest call.
     */
    private SolutionFB solution;
    private EquipmentFB monitor;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Only the first monitor is used, so [A, B] yields A. A null or empty list becomes a
        // NoSuchElementException, which reaches onCalibrationError.
        restartableFirst(REQUEST_MONITOR,
                () -> getService().getMonitors(tankId())
                        .flatMap(monitors -> monitors == null || monitors.isEmpty()
                                ? Observable.<EquipmentFB>error(new NoSuchElementException("no monitor in the tank"))
                                : Observable.just(monitors.get(0)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                SetupCalibrationActivity::onMonitorReceived,
                SetupCalibrationActivity::onCalibrationError);

        restartableFirst(CALIBRATE_SOLUTION,
                () -> getService().calibrate(tankId(), monitor.getId(), new CalibrationRequestFB(solution, false).wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                SetupCalibrationActivity::onImmediateResult,
                SetupCalibrationActivity::onCalibrationError);

        // This is the same service call as CALIBRATE_SOLUTION, except that the request is built
        // with true and the reply goes to onCalibrationEnded.
        restartableFirst(END_CALIBRATION,
                () -> getService().calibrate(tankId(), monitor.getId(), new CalibrationRequestFB(solution, true).wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                SetupCalibrationActivity::onCalibrationEnded,
                SetupCalibrationActivity::onCalibrationError);
    }

    public void requestMonitor() {
        start(REQUEST_MONITOR);
    }

    /** Throws when there is no monitor to calibrate. */
    public void calibrateSolution(SolutionFB solution, EquipmentFB monitor) {
        // The check runs before any field is written, so a rejected call keeps the previous
        // solution and monitor and starts nothing.
        if (solution == null || monitor == null) throw new IllegalStateException("no solution or monitor");
        this.solution = solution;
        this.monitor = monitor;
        start(CALIBRATE_SOLUTION);
    }

    public void endCalibrationFor(SolutionFB solution, EquipmentFB monitor) {
        this.solution = solution;
        this.monitor = monitor;
        start(END_CALIBRATION);
    }

    private static String tankId() {
        return FishBitApplication.getInstance().getTank().getId();
    }

    /**
     * A new service is created on each call from the application's current Retrofit, so a request
     * started after rebuildRetrofit uses the rebuilt one.
     */
    private static EquipmentService getService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }
}

/*
 * Loads a light and its automation for the geolocation summary screen, sets or cancels a manual
 * override on the light, and drives a one-second tick for the view. Each request is registered in
 * onCreate under its own id. It runs only when a public method stores its input in a field and
 * starts that id, because the factories read light, wrappedLight and automationId at start time. A
 * successful cancel leads straight into reloading the light, and both override calls report errors
 * through the same view method.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithGeolocationActivity;

import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Connecting the API calls and a view
 */
public class EditLightWithGeolocationPresenter extends RxPresenter<EquipmentSummaryWithGeolocationActivity> {

    private String automationId;
    private EquipmentFB light;
    private EquipmentFB.Wrapped wrappedLight;
    private AutomationFB automation;

    /**
     * Read once when the presenter is built, so a tank must already be set on the application by
     * then.
     */
    private String tankId = FishBitApplication.getInstance().getTank().getId();

    private static final int REQUEST_AUTOMATION = 0;
    private static final int BUILD_CHART = 1;
    private static final int TIMER = 2;
    private static final int SET_MANUAL_OVERRIDE = 3;
    private static final int REQUEST_LIGHT = 4;
    private static final int CANCEL_MANUAL_OVERRIDE = 5;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Sends only the override wrapper built in setManualOverrideUntil, then passes the
        // override from the returned state to the view.
        restartableFirst(SET_MANUAL_OVERRIDE, () -> getEquipService()
                .updateEquipment(tankId, light.getId(), wrappedLight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), (presenter, updateEquipmentFB) -> {

            presenter.onOverrideSuccess(updateEquipmentFB.getState().getManualOverride());
        }, EquipmentSummaryWithGeolocationActivity::onManualOverrideError);

        // Sends the cancel wrapper for the light stored by cancelManualOverride.
        restartableFirst(CANCEL_MANUAL_OVERRIDE, () -> getEquipService()
                .updateEquipment(tankId, light.getId(), EquipmentFB.Wrapped.cancelManualOverride())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), (presenter, updateEquipmentFB) ->
                        //after the manual override is canceled the light is requested again
                        start(REQUEST_LIGHT), EquipmentSummaryWithGeolocationActivity::onManualOverrideError);

        // Started directly by requestLight and again after a cancel succeeds, each time with the
        // current light field.
        restartableFirst(REQUEST_LIGHT, () -> getEquipService()
                .getSpecificEquipment(tankId, light.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), EquipmentSummaryWithGeolocationActivity::onLightLoaded, EquipmentSummaryWithGeolocationActivity::onLightLoadingError);

        restartableFirst(REQUEST_AUTOMATION, () -> getAutomationService()
                .getSpecificAutomation(tankId, automationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), EquipmentSummaryWithGeolocationActivity::onAutomationLoaded, EquipmentSummaryWithGeolocationActivity::onError);

        // Ticks once a second. It runs only between startTimer and stopTimer.
        // Only the latest tick is kept for a re-attached view.
        restartableLatestCache(TIMER, () -> getTimer()
                .observeOn(AndroidSchedulers.mainThread()), (presenter, tick) -> presenter.tick());
    }

    private EquipmentService getEquipService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    private AutomationsService getAutomationService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    private Observable<Long> getTimer() {
        // timer emits once after one second and repeat subscribes again, which gives one tick per
        // second until stopped.
        return Observable.timer(1, TimeUnit.SECONDS).repeat();
    }

    public void startTimer() {
        start(TIMER);
    }

    public void stopTimer() {
        // Unsubscribes the tick stream; startTimer later starts a fresh one.
        stop(TIMER);
    }

    public void setManualOverrideUntil(DateTime until, EquipmentFB light) throws CloneNotSupportedException {
        ManualOverrideFB manualOverrideFB = new ManualOverrideFB();
        manualOverrideFB.setUntilAsDateTime(until);
        // The request reads a clone, not the caller's object; CloneNotSupportedException from
        // clone passes to the caller.
        this.light = light.clone();
        this.wrappedLight = new EquipmentFB.Wrapped();
        this.wrappedLight.setManualOverride(manualOverrideFB);
        start(SET_MANUAL_OVERRIDE);
    }

    public void cancelManualOverride(EquipmentFB light) {
        // Stores the caller's object itself, unlike setManualOverrideUntil, which stores a clone.
        this.light = light;
        start(CANCEL_MANUAL_OVERRIDE);
    }

    public void requestLight(EquipmentFB light) {
        this.light = light;
        start(REQUEST_LIGHT);
    }

    public void requestAutomation(String automationId) {
        this.automationId = automationId;
        start(REQUEST_AUTOMATION);
    }
}

/*
 * Presenter for a light's summary screen with a sun-cycle schedule. It loads the light and its
 * automation, builds chart data from the automation's actions, runs a one-second tick, and sets or
 * cancels a manual override. Each network or timer job is a Nucleus restartable registered in
 * onCreate under an integer id and run by start(id), which delivers the result to the attached
 * activity on the main thread. Public methods store their inputs in fields (light, automationId,
 * automation, wrappedLight) before calling start, because the restartable factories read those
 * fields only when they run. After a light loads, each colour channel gets a debounced subject, so
 * slider changes go to the server only after they pause for 250 ms.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.ColorChannelFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithSuncycleActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import org.apache.commons.collections4.map.LinkedMap;
import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class EditLightWithSuncyclePresenter extends RxPresenter<EquipmentSummaryWithSuncycleActivity> {
    /**
     * Restartable ids must be unique within this presenter, since starting an id stops whatever
     * that id was running and runs it again.
     */
    private static final int REQUEST_AUTOMATION = 0;
    private static final int BUILD_CHART = 1;
    private static final int TIMER = 2;
    private static final int SET_MANUAL_OVERRIDE = 3;
    private static final int REQUEST_LIGHT = 4;
    private static final int CANCEL_MANUAL_OVERRIDE = 5;
    /**
     * This is the base id for the per-channel restartables. setUpDebounces uses COLOR_CHANGED +
     * index, so three channels take ids 7, 8 and 9, and their negatives for the channels' updates.
     * Any new fixed id must stay below 7 or it will collide with them.
     */
    private static final int COLOR_CHANGED = 7;

    /**
     * Read once when the presenter is built; the per-channel updates send to this tank, while the
     * other calls use light.getTankId().
     */
    private final String tankId = FishBitApplication.getInstance().getTank().getId();
    /**
     * Maps a colour connection id to the subject that feeds its debounce; LinkedMap keeps
     * insertion order, and putting an id that is already present replaces its subject.
     */
    private final LinkedMap<String, BehaviorSubject<EquipConnectionFB>> subjectsMap = new LinkedMap<>();
    private AutomationFB automation;
    private EquipmentFB light;
    private String automationId;
    private EquipmentFB.Wrapped wrappedLight;
    /**
     * Last override reported by the server. It is added to every channel update and handed to
     * onOverrideSuccess, and only a response that carries an override replaces it.
     */
    private ManualOverrideFB manualOverride;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //set manual override
        restartableFirst(SET_MANUAL_OVERRIDE,
                () -> getEquipService().updateEquipment(light.getTankId(), light.getId(), wrappedLight)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (equipmentSummaryWithSuncycleActivity, fb) -> {
                    // If the response carries no override, the activity gets the previous value,
                    // which can still be null.
                    if (fb.getState() != null
                            && fb.getState().getManualOverride() != null) {
                        manualOverride = fb.getState().getManualOverride();
                    }
                    equipmentSummaryWithSuncycleActivity.onOverrideSuccess(manualOverride);

                },
                EquipmentSummaryWithSuncycleActivity::onManualOverrideError);

        //cancel manual override
        restartableFirst(CANCEL_MANUAL_OVERRIDE,
                () -> getEquipService().updateEquipment(light.getTankId(), light.getId(), EquipmentFB.Wrapped.cancelManualOverride())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (equipmentSummaryWithSuncycleActivity, equipmentFB) -> {
                    // After a cancel the light is fetched again, so the activity and the channel
                    // debounces are rebuilt from the server's state.
                    start(REQUEST_LIGHT);
                },
                EquipmentSummaryWithSuncycleActivity::onManualOverrideError);

        //request light
        restartableFirst(REQUEST_LIGHT,
                () -> getEquipService().getSpecificEquipment(light.getTankId(), light.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (equipmentSummaryWithSuncycleActivity, equipmentFB) -> {
                    //set up manual override if exists
                    if (equipmentFB.getState() != null
                            && equipmentFB.getState().getManualOverride() != null) {
                        // Kept so that later channel updates carry the override.
                        manualOverride = equipmentFB.getState().getManualOverride();
                    }

                    // Subjects and debounces are built before the activity gets the channels, so a
                    // slider moved after onChannelsReceived finds a subject to push into.
                    setUpDebounces(equipmentFB.getColorChannels());
                    equipmentSummaryWithSuncycleActivity.onChannelsReceived(equipmentFB.getColorChannels());
                    equipmentSummaryWithSuncycleActivity.onLightLoaded(equipmentFB);
                },
                EquipmentSummaryWithSuncycleActivity::onLightLoadingError);

        //request automation to be used for chart info
        restartableFirst(REQUEST_AUTOMATION,
                () -> getAutomationService().getSpecificAutomation(light.getTankId(), automationId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                EquipmentSummaryWithSuncycleActivity::onAutomationLoaded,
                EquipmentSummaryWithSuncycleActivity::onError);

        //set up chart
        restartableReplay(BUILD_CHART,
                () -> getColorChannels()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                EquipmentSummaryWithSuncycleActivity::setUpChart);

        //timer for time changes
        // Only the latest tick is kept for a re-attached view.
        restartableLatestCache(TIMER,
                () -> getTimer().observeOn(AndroidSchedulers.mainThread()),
                (equipmentSummaryWithSuncycleActivity, aLong) -> equipmentSummaryWithSuncycleActivity.tick());
    }

    /**
     * For each connection, registers two restartables: a debounce under id i that waits for 250 ms
     * with no new value on the channel's subject, and an update under -i that sends the channel's
     * newest value. The debounce writes the wrapped value into pending[0] and then starts the
     * update, whose factory reads it, so the pair shares that one-slot array. For example, channel
     * A uses 7 and -7 and channel B uses 8 and -8.
     */
    private void setUpDebounces(List<EquipConnectionFB> connections) {
        int i = COLOR_CHANGED;
        for (final EquipConnectionFB c : connections) {
            // A BehaviorSubject hands its latest value to each new subscriber, so restarting id i
            // sends the last slider value through the debounce again.
            BehaviorSubject<EquipConnectionFB> subject = BehaviorSubject.create();
            subjectsMap.put(c.getId(), subject);
            final int updateId = -i;
            // A local captured by a lambda must be effectively final, so this one-element array is
            // what lets the debounce hand a new value to the update factory.
            final EquipConnectionFB.Wrapped[] pending = new EquipConnectionFB.Wrapped[1];
            // One call per start, so a channel's change is not stopped by another channel's. Started
            // again with nothing pending (a new channel list, a restored presenter), it sends nothing.
            restartableFirst(updateId,
                    () -> pending[0] == null ? Observable.<EquipConnectionFB>empty()
                            : getEquipService().updateConnection(tankId, light.getId(), c.getId(), pending[0])
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()),
                    (equipmentSummaryWithSuncycleActivity, equipmentFB) -> {

                    },
                    EquipmentSummaryWithSuncycleActivity::onErrorColorChange);
            // restartableLatestCache keeps only the newest debounced value for delivery, so values
            // emitted while no activity is attached collapse to the last one.
            restartableLatestCache(i,
                    () -> subject.asObservable()
                            .debounce(250, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread()),
                    (equipmentSummaryWithSuncycleActivity, equipConnectionFB) -> {
                        EquipConnectionFB.Wrapped wrappedConnection = equipConnectionFB.wrap();
                        // manualOverride is read when the debounced value arrives, not when the
                        // slider moved.
                        if (manualOverride != null) wrappedConnection.setManualOverride(manualOverride);
                        //call isolated observable with one time call
                        pending[0] = wrappedConnection;
                        // Restarting updateId stops any update for this channel that is still
                        // running and sends the newest value instead.
                        start(updateId);
                    }, EquipmentSummaryWithSuncycleActivity::onError);
            // The debounce starts at once, so values pushed by onColorValueChanged are picked up
            // from now on.
            start(i);
            i++;
        }
    }

    /**
     * Writes the value into the connection object itself, then pushes that object into the
     * channel's subject. A connection with no subject, for example before the light has loaded, is
     * changed locally but nothing is sent. Moves to 10, 20 and 30 within 250 ms end as one update
     * carrying 30.
     */
    public void onColorValueChanged(EquipConnectionFB ecf, int value) {
        ecf.setCurrentValue(String.valueOf(value));
        BehaviorSubject<EquipConnectionFB> sub = subjectsMap.get(ecf.getId());
        if (sub != null) sub.onNext(ecf);

    }

    /**
     * A new Retrofit service proxy is created on each call from the application's shared Retrofit
     * instance.
     */
    private EquipmentService getEquipService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    private AutomationsService getAutomationService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    /**
     * Emits one list per automation action, pairing each of its connections with the matching
     * connection found on light. An action without parameters or without connections emits null
     * instead of a list. Both automation and light are read here, so setUpChart must set them
     * first.
     */
    private Observable<List<ColorChannelFB>> getColorChannels() {
        return Observable.from(automation.getActions())
                .map(action -> {
                    if (action.getParameters() == null
                            || action.getParameters().getConnections() == null) return null;
                    List<ColorChannelFB> colorChannels = new LinkedList<>();
                    for (AutomationConnectionFB connection : action.getParameters().getConnections()) {
                        ColorChannelFB channel = ColorChannelFB.fromScriptConnection(connection, connection.findEquipmentConnection(light));
                        colorChannels.add(channel);
                    }
                    return colorChannels;
                });
    }

    private Observable<Long> getTimer() {
        // timer fires once after one second and completes, and repeat resubscribes each time,
        // giving a tick every second until stopTimer stops TIMER.
        return Observable.timer(1, TimeUnit.SECONDS).repeat();
    }

    /**
     * restartableReplay replays every list it emitted to a re-attached activity.
     */
    public void setUpChart(AutomationFB scriptFB, EquipmentFB equipment) {
        this.automation = scriptFB;
        this.light = equipment;
        start(BUILD_CHART);
    }

    public void startTimer() {
        start(TIMER);
    }

    public void stopTimer() {
        stop(TIMER);
    }

    /**
     * Builds an update body that holds only an override lasting until dateTime. light is replaced
     * by a clone of equip before the request starts; if clone throws, the exception reaches the
     * caller and nothing is started.
     */
    public void setManualOverrideUntil(DateTime dateTime, EquipmentFB equip) throws CloneNotSupportedException {
        ManualOverrideFB manualOverrideFB = new ManualOverrideFB();
        manualOverrideFB.setUntilAsDateTime(dateTime);
        light = equip.clone();
        wrappedLight = new EquipmentFB.Wrapped();
        wrappedLight.setManualOverride(manualOverrideFB);

        start(SET_MANUAL_OVERRIDE);
    }

    /**
     * Replaces light, which the request, cancel, automation and channel-update factories all read.
     */
    public void requestLight(EquipmentFB equipmentFB) {
        light = equipmentFB;
        start(REQUEST_LIGHT);
    }

    public void cancelManualOverride(EquipmentFB equipmentFB) {
        light = equipmentFB;
        start(CANCEL_MANUAL_OVERRIDE);
    }

    /**
     * The automation fetch takes its tank id from light, so light must be set before this is
     * called.
     */
    public void requestAutomation(String id) {
        automationId = id;
        start(REQUEST_AUTOMATION);
    }
}

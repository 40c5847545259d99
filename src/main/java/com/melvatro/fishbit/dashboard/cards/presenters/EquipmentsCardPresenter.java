/*
 * Drives the equipment card, and its work runs through restartables. They fetch the tank's
 * equipment and automations from the server into Realm and read schedules, one piece of
 * equipment's automation and an outlet's controller back from Realm. They also send on/off changes
 * for a power connection. Each factory reads fields such as tankID, outletID, equipmentFB and
 * equipConnection, so the public methods set those fields before calling start. A successful
 * automations fetch saves them and then starts the schedules read. onPause stops every
 * restartable, and onDestroy closes the shared Realm.
 */
package com.melvatro.fishbit.dashboard.cards.presenters;

import android.os.Bundle;
import android.util.Log;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.EquipmentStateFB;
import com.melvatro.fishbit.commons.models.FirmwareFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.dashboard.cards.EquipmentsFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nucleus.presenter.RxPresenter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EquipmentsCardPresenter extends RxPresenter<EquipmentsFragment> {

    private static final int REQUEST_SCRIPTS_DB = 1;
    private static final int REQUEST_ALL_EQUIPMENT = 2;
    private static final int UPDATE_CONNECTION = 6;
    private static final int REQUEST_CONTROLLERS = 4;
    private static final int REQUEST_SCRIPTS = 5;
    private static final int REQUEST_SCHEDULES_DB = 7;
    private Realm realm;
    private String outletID;
    private String tankID;
    private EquipmentFB equipmentFB;
    /**
     * Set by updateConnection and told when the connection update fails.
     */
    private StateChangeRequested toggleListener;
    /**
     * Payload for the next connection update, read by the UPDATE_CONNECTION factory.
     */
    private EquipConnectionFB.Wrapped equipConnection;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        try {
            this.tankID = FishBitApplication.getInstance().getTank().getId();
        } catch (NullPointerException e) {
            System.out.println(e);
        }

        realm = Realm.getDefaultInstance();

        restartableLatestCache(REQUEST_ALL_EQUIPMENT,
                () -> getGadgetsService().getAllEquipment(tankID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (home, response) -> {
                    // saveToDB runs first and clears each item's state automations, so the view
                    // receives the equipment already stripped of them.
                    saveToDB(response);
                    home.onFetchGadgetsSuccess(response);
                },
                (home, error) -> {
                    home.loadDone(false);
                    home.onFetchGadgetsError(error);
                });

        restartableLatestCache(REQUEST_SCRIPTS,
                () -> getAutomationsService().getAutomations(FishBitApplication.getInstance().getTank().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),

                (home, response) -> {
                    saveAutomationsToDB(response);
                    // The save is asynchronous, so the schedules read started here may first see
                    // the old store contents and emit again once the transaction commits.
                    requestSchedules();
                    home.loadDone(true);
                },

                (home, error) -> {
                    home.loadDone(false);
                    home.onFetchGadgetsError(error);
                });

        restartableLatestCache(REQUEST_CONTROLLERS,
                () -> getControllerByOutletFromDB(outletID).observeOn(AndroidSchedulers.mainThread()),
                (home, controllers) -> {
                    // Only the first matching controller is passed on; an empty result is reported
                    // to the view as an error.
                    if (controllers.size() > 0) {
                        home.onControllerSuccess(controllers.get(0), equipmentFB);
                    } else {
                        home.onControllerError(new Throwable("No controllers found"));
                    }
                },
                EquipmentsFragment::onControllerError);

        restartableLatestCache(REQUEST_SCHEDULES_DB,
                () -> getSchedules().observeOn(AndroidSchedulers.mainThread()),
                EquipmentsFragment::onFetchSchedulesSuccess,
                EquipmentsFragment::onScriptError);

        // equipmentFB must be set, as requestAutomationsFor does, before this restartable starts.
        restartableLatestCache(REQUEST_SCRIPTS_DB,
                () -> getScriptsFromDBFor(equipmentFB.getId()).observeOn(AndroidSchedulers.mainThread()),
                (home, script) -> home.onScriptSuccess(script, equipmentFB),
                EquipmentsFragment::onScriptError);

        // restartableFirst delivers only the first result of the update call to the view.
        restartableFirst(UPDATE_CONNECTION,
                () -> getGadgetsService().updateConnection(tankID, equipmentFB.getId(), equipConnection.getId(), equipConnection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                EquipmentsFragment::onConnectionUpdated,
                (home, error) -> {
                    if (toggleListener != null) {
                        toggleListener.onError(error);
                    }
                    Log.e("ToggleEquip", "Couldn't update equips connection", error);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Stops every restartable this presenter registers, so none keeps delivering to a paused view.
     */
    public void onPause() {
        stop(REQUEST_SCRIPTS_DB);
        stop(REQUEST_SCRIPTS);
        stop(REQUEST_ALL_EQUIPMENT);
        stop(REQUEST_CONTROLLERS);
        stop(UPDATE_CONNECTION);
        stop(REQUEST_SCHEDULES_DB);
    }

    private void saveToDB(List<EquipmentFB> response) {
        for (EquipmentFB equipment : response) {
            // Strips nested automations so they are not written with the equipment; automations
            // are stored separately by saveAutomationsToDB.
            equipment.getState().setAutomations(null);
        }

        // Copied so that sorting inside the background transaction does not reorder the list the
        // view receives.
        List<EquipmentFB> sorted = new ArrayList<>(response);
        realm.executeTransactionAsync(r -> {
            // All six equipment-related tables are cleared, so the stored set matches the response
            // exactly.
            r.delete(EquipmentFB.class);
            r.delete(EquipmentStateFB.class);
            r.delete(FirmwareFB.class);
            r.delete(ManualOverrideFB.class);
            r.delete(OutletFB.class);
            r.delete(EquipConnectionFB.class);
            // Sorts by type in descending string order, so a type starting with "p" is inserted
            // before "fishbit_controller".
            Collections.sort(sorted, (a, b) -> b.getType().compareTo(a.getType()));
            r.insertOrUpdate(sorted);
        }, () -> {
        }, Throwable::printStackTrace);
    }

    private void saveAutomationsToDB(List<AutomationFB> response) {
        realm.executeTransactionAsync(r -> {
            r.delete(AutomationFB.class);
            r.delete(AutomationTriggerFB.class);
            r.delete(AutomationActionFB.class);
            r.delete(AutomationParametersFB.class);
            r.insertOrUpdate(response);
        }, () -> {
        }, Throwable::printStackTrace);
    }

    /**
     * Emits every stored action whose type is not "toggle", copied out of Realm;
     * distinctUntilChanged drops a re-emission equal to the previous list.
     */
    private Observable<List<AutomationActionFB>> getSchedules() {
        return realm.where(AutomationActionFB.class)
                .notEqualTo("type", "toggle")
                .findAll()
                .asObservable()
                .map(equipmentFilter -> realm.copyFromRealm(equipmentFilter))
                .distinctUntilChanged();
    }

    /**
     * Emits a copy of the first stored automation that has an action aimed at equipmentId, or null
     * when none matches. Null action lists and null equipment ids are skipped.
     */
    private Observable<AutomationFB> getScriptsFromDBFor(String equipmentId) {
        return realm.where(AutomationFB.class)
                .findAll()
                .asObservable()
                .map(values -> {
                    for (AutomationFB automationFB : values) {
                        if (automationFB.getActions() != null) {
                            for (AutomationActionFB actionFB : automationFB.getActions()) {
                                if (actionFB.getEquipmentId() != null && actionFB.getEquipmentId().equals(equipmentId)) {
                                    return realm.copyFromRealm(automationFB);
                                }
                            }
                        }
                    }

                    return null;
                });
    }

    /**
     * Matches stored controllers that have an outlet id containing outletID, using Realm's
     * substring contains on the linked field.
     */
    private Observable<List<EquipmentFB>> getControllerByOutletFromDB(String outletID) {
        return realm.where(EquipmentFB.class)
                .equalTo("type", "fishbit_controller")
                .contains("state.outlets.id", outletID)
                .findAll()
                .asObservable()
                .map(controller -> realm.copyFromRealm(controller))
                .distinctUntilChanged();
    }

    public void requestGadgets() {
        start(REQUEST_ALL_EQUIPMENT);
    }

    public void requestSchedules() {
        start(REQUEST_SCHEDULES_DB);
    }

    public void requestAutomations() {
        this.start(REQUEST_SCRIPTS);
    }

    /**
     * Asks for the equipment's power source connection to switch, and reports through the listener
     * whether a request was sent. If there is no power connection, or its current value already
     * equals "ON" or "OFF" for the requested state (case ignored), the listener gets
     * requested(false, null) and nothing is sent.
     */
    public void onGadgetStateChanged(boolean state, DateTime overrideUntil, EquipmentFB equipmentFB, StateChangeRequested listener) {
        EquipConnectionFB connectionFB = equipmentFB.getPowerSourceConnection();

        if (connectionFB != null) {
            boolean equipmentState = state;
            String stateStr = equipmentState ? "ON" : "OFF";

            ManualOverrideFB manualOverride = null;
            if (!connectionFB.getCurrentValue().equalsIgnoreCase(stateStr)) {

                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // The new value is written locally before the server call, so the store shows
                    // the requested state at once.
                    realm.executeTransaction(r -> connectionFB.setCurrentValue(stateStr));
                } finally {
                    if (null != realm) realm.close();
                }

                EquipConnectionFB.Wrapped wrapped = connectionFB.wrap();

                // An overrideUntil after the current UTC time is sent as the override end; one at
                // or before it becomes a cancel. For example, one hour ahead sets until, and one
                // hour ago sets cancel; a null overrideUntil attaches no override.
                if (overrideUntil != null) {
                    manualOverride = new ManualOverrideFB();
                    if (overrideUntil.isAfter(DateTime.now(DateTimeZone.UTC))) {
                        manualOverride.setUntilAsDateTime(overrideUntil);
                    } else {
                        manualOverride.setCancel(true);
                    }
                    wrapped.setManualOverride(manualOverride);
                }

                updateConnection(equipmentFB, wrapped, listener);
                // The listener hears of the request as soon as it starts, not when the server
                // answers; a failure arrives later through onError.
                listener.requested(true, manualOverride);
            } else {
                listener.requested(false, null);
            }
        } else {
            listener.requested(false, null);
        }
    }

    /**
     * Stores the arguments in the fields the UPDATE_CONNECTION factory reads, so they must be set
     * before start.
     */
    private void updateConnection(EquipmentFB equipmentFB, EquipConnectionFB.Wrapped wrapped, StateChangeRequested listener) {
        this.equipmentFB = equipmentFB;
        this.equipConnection = wrapped;
        this.toggleListener = listener;
        start(UPDATE_CONNECTION);
    }

    public void requestAutomationsFor(EquipmentFB equipmentFB) {
        this.equipmentFB = equipmentFB;
        start(REQUEST_SCRIPTS_DB);
    }

    /**
     * Uses the first connection of type "power" (case ignored) and its first outlet id to look up
     * the controller, and returns true once that read starts. It returns false when there is no
     * power connection or when reading the connections throws, for example on a null state or an
     * empty outlet list.
     */
    public boolean requestControllerForOutlet(EquipmentFB gadgetOnOutlet) {
        // Reset so that a failed lookup does not leave the previous outlet behind.
        outletID = null;
        equipmentFB = gadgetOnOutlet;
        try {
            for (EquipConnectionFB connectionFB : gadgetOnOutlet.getState().getConnections()) {
                if (connectionFB.getType().equalsIgnoreCase("power")) {
                    outletID = connectionFB.getOutletIds().get(0).toString();
                    start(REQUEST_CONTROLLERS);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("requestController", "Something went wrong!", e);
        }
        return false;
    }

    private AutomationsService getAutomationsService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    private EquipmentService getGadgetsService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    /**
     * Callback for onGadgetStateChanged: requested tells whether an update was sent, and override
     * carries the manual override attached to it, if any.
     */
    public interface StateChangeRequested {
        void requested(boolean requested, ManualOverrideFB override);

        void onError(Throwable error);
    }
}

/*
 * Drives an equipment screen's requests against the tank's equipment service: create, load, edit,
 * reconnect, toggle and delete, with each result reported back to the view. Each public method
 * first stores its inputs in presenter fields and then calls start with a restartable id. The
 * registered factory reads those fields only when it runs, so the fields must be set before start.
 * Edits can chain requests: a same-outlet edit updates the connection and then the equipment, and
 * an outlet change saves, rebuilds the wrapper from the response and saves again. A Realm instance
 * opened in onCreate and closed in onDestroy backs the local delete and the schedule lookup.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;
import android.util.Log;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithToggleActivity;
import com.melvatro.fishbit.utils.RealmString;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewEquipmentPresenter extends RxPresenter<EquipmentSummaryWithToggleActivity> {

    private static final int INSERT_GADGET = 1;
    private static final int DELETE_GADGET = 3;
    private static final int UPDATE_GADGET = 2;
    private static final int UPDATE_CONNECTION_AND_GADGET = 0;
    private static final int RECONNECT_EQUIPMENT = 4;
    private static final int REQUEST_DEVICE = 5;
    private static final int UPDATE_CONNECTION = 6;
    /**
     * Read once when the presenter is built, so requests keep using the tank that was current at
     * construction.
     */
    private String tankID = FishBitApplication.getInstance().getTank().getId();
    /**
     * The fields below are shared between the public methods and the factories registered in
     * onCreate; each start reads whatever values they hold at that moment.
     */
    private EquipmentFB equipmentFB;
    private EquipmentFB.Wrapped wrappedEquip;
    private EquipConnectionFB connection;
    private String equipmentID;
    private EquipConnectionFB.Wrapped equipConnection;
    /**
     * Opened in onCreate and closed in onDestroy; removeFromRealm and scheduleExists use it, so
     * they only work between those two calls.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        realm = Realm.getDefaultInstance();
        // restartableReplay caches results so a reattached view receives them again; this factory
        // reads tankID and wrappedEquip, which insertGadget sets before starting it.
        restartableReplay(INSERT_GADGET,
                () -> getEquipmentService().insertEquipment(tankID, wrappedEquip)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                EquipmentSummaryWithToggleActivity::onSuccess,
                EquipmentSummaryWithToggleActivity::onError);

        // restartableFirst delivers only the first emission to the view; equipmentID comes from
        // requestGadget.
        restartableFirst(REQUEST_DEVICE,
                () -> getEquipmentService().getSpecificEquipment(tankID, equipmentID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                EquipmentSummaryWithToggleActivity::onEquipLoaded,
                EquipmentSummaryWithToggleActivity::onEquipLoadFailed);

        // This and RECONNECT_EQUIPMENT send wrappedEquip under equipmentFB's id; debounce keeps
        // only the last response emitted within 250 ms.
        restartableReplay(UPDATE_GADGET,
                () -> getEquipmentService().updateEquipment(tankID, equipmentFB.getId(), wrappedEquip)
                        .debounce(250L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                EquipmentSummaryWithToggleActivity::onSuccess,
                EquipmentSummaryWithToggleActivity::onError);

        restartableReplay(DELETE_GADGET,
                () -> getEquipmentService().deleteEquipment(tankID, equipmentFB.getId())
                        .debounce(250L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (target, equipmentFB) -> {
                    // The view is notified first, then the matching local rows are deleted in a
                    // background transaction.
                    target.onSuccess(equipmentFB);
                    removeFromRealm(equipmentFB);
                },
                EquipmentSummaryWithToggleActivity::onError);

        // The success callback ignores the server's reply and hands the view the wrapped
        // connection that updateConnection stored in equipConnection.
        restartableFirst(UPDATE_CONNECTION,
                () -> getEquipmentService().updateConnection(tankID, equipmentFB.getId(),
                        equipConnection.getId(), equipConnection)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (equipmentSummaryWithToggleActivity, equipConnection) ->
                        equipmentSummaryWithToggleActivity.onConnectionUpdated(this.equipConnection),
                EquipmentSummaryWithToggleActivity::onConnectionUpdateFailed);

        // Chained update: UPDATE_GADGET starts only after the connection update succeeds. A
        // failure is logged and passed to the view's onError.
        restartableFirst(UPDATE_CONNECTION_AND_GADGET,
                () -> getEquipmentService().updateConnection(tankID, equipmentFB.getId(),
                        connection.getId(), connection.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (equipmentSummaryWithToggleActivity, response) -> this.start(UPDATE_GADGET),
                (equipmentSummaryWithToggleActivity, throwable) -> {
                    Log.e("UpdateEquipment", "Failed to update equipment connection", throwable);
                    equipmentSummaryWithToggleActivity.onError(throwable);
                });
        // Used when the outlet changes: the first save sends a wrapper that removes the old power
        // connection and adds the new one. The response is then reshaped and saved again through
        // UPDATE_GADGET.
        restartableReplay(RECONNECT_EQUIPMENT,
                () -> getEquipmentService().updateEquipment(tankID, equipmentFB.getId(), wrappedEquip)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (EquipmentSummaryWithToggleActivity equipmentSummaryWithToggleActivity, EquipmentFB resEquipmentFB) -> {
                    // Type, tank id and the returned connection list are cleared so the rebuilt
                    // wrapper does not send them back; the name is copied from the equipment held
                    // before this request.
                    resEquipmentFB.setType(null);
                    resEquipmentFB.setTankId(null);

                    resEquipmentFB.getState().setConnections(null);
                    resEquipmentFB.setName(equipmentFB.getName());
                    equipmentFB = resEquipmentFB;
                    wrappedEquip = resEquipmentFB.wrap();
                    // Adds the connection held in the connection field to the rebuilt wrapper
                    // before the follow-up UPDATE_GADGET save.
                    wrappedEquip.addConnection(connection);
                    start(UPDATE_GADGET);
                },
                EquipmentSummaryWithToggleActivity::onError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    private void removeFromRealm(EquipmentFB equipmentFB) {
        // Deletes every locally stored EquipmentFB with a matching id on a background Realm; with
        // no match the result set is empty and nothing is removed.
        realm.executeTransactionAsync(bgRealm ->
                bgRealm.where(EquipmentFB.class)
                        .equalTo("id", equipmentFB.getId())
                        .findAll().deleteAllFromRealm());
    }

    /**
     * Builds a new equipment request with one power connection on the chosen outlet, e.g.
     * isDefaultState true gives defaultValue "ON" and false gives "OFF". No current value is set
     * here, unlike setUpConnection.
     */
    public void insertGadget(EquipmentFB equipmentFB, OutletFB outlet, boolean isDefaultState) {
        this.equipmentFB = equipmentFB;
        EquipmentFB.Wrapped wrappedEquipment = equipmentFB.wrap();
        EquipConnectionFB equipConnectionFB = new EquipConnectionFB();
        equipConnectionFB.setType("power");
        equipConnectionFB.setDefaultValue(isDefaultState ? "ON" : "OFF");
        equipConnectionFB.addOutletId(outlet.getId());
        wrappedEquipment.addConnection(equipConnectionFB);
        this.wrappedEquip = wrappedEquipment;
        start(INSERT_GADGET);
    }

    /**
     * Chooses one of three paths from the existing power connection: no connection adds a new one
     * and saves once; the same outlet updates the connection and then the equipment; a different
     * outlet removes the old connection and reconnects. Type and tank id are cleared on the passed
     * object itself, so the caller's instance changes too.
     */
    public void updateGadget(EquipmentFB equipmentFB, OutletFB outlet, boolean defaultValue, boolean currentValue) {
        this.equipmentFB = equipmentFB;
        this.equipmentFB.setType(null);
        this.equipmentFB.setTankId(null);
        wrappedEquip = this.equipmentFB.wrap();
        EquipConnectionFB connection = this.equipmentFB.getPowerSourceConnection();
        if (connection != null) {
            // Outlet ids are held as RealmString, so the chosen id is wrapped before contains
            // compares it with equals.
            if (!connection.getOutletIds().contains(new RealmString(outlet.getId()))) {
                // outlet changed: drop the old power connection and attach a new one to the chosen outlet
                wrappedEquip = new EquipmentFB.Wrapped();
                wrappedEquip.removeConnection(connection.getId());
                EquipConnectionFB equipConnectionFB = new EquipConnectionFB();
                equipConnectionFB = setUpConnection(equipConnectionFB, defaultValue, currentValue, outlet.getId());
                wrappedEquip.addConnection(equipConnectionFB);
                this.start(RECONNECT_EQUIPMENT);
                return;
            } else {
                // A null outletId leaves the existing outlet list as it is; the edited connection
                // is stored for the UPDATE_CONNECTION_AND_GADGET factory.
                this.connection = setUpConnection(connection, defaultValue, currentValue, null);
                this.start(UPDATE_CONNECTION_AND_GADGET);
                return;
            }
        } else {
            EquipConnectionFB equipConnection = new EquipConnectionFB();
            equipConnection = setUpConnection(equipConnection, defaultValue, currentValue, outlet.getId());
            wrappedEquip.addConnection(equipConnection);
        }

        // Reached only in the no-connection case. The outlet-change and same-outlet cases have
        // already returned.
        start(UPDATE_GADGET);
    }

    /**
     * Sends a toggle only when the requested state differs from the current one, ignoring case.
     * For example, current "on" with defaultState true does nothing. Equipment with no power
     * connection also does nothing.
     */
    public void updateConnection(boolean defaultState, DateTime override, EquipmentFB equipment) {
        EquipConnectionFB powerConnection = equipment.getPowerSourceConnection();
        if (powerConnection != null) {
            String state = defaultState ? "ON" : "OFF";
            if (!powerConnection.getCurrentValue().equalsIgnoreCase(state)) {
                Realm realm = null;
                try {
                    // The local write uses its own default Realm instance, closed in finally even
                    // if the transaction throws, and does not touch the presenter's shared
                    // instance.
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction(realm1 -> powerConnection.setCurrentValue(state));
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                // Wrapped after the local write, so the request carries the new current value.
                EquipConnectionFB.Wrapped connection = powerConnection.wrap();
                if (override != null) {
                    ManualOverrideFB manualOverride = new ManualOverrideFB();
                    // An override later than now in UTC sets an until time; now or earlier sends a
                    // cancel instead. For example, now plus 30 minutes sets until, and now minus 1
                    // minute cancels.
                    if (override.isAfter(DateTime.now(DateTimeZone.UTC))) {
                        manualOverride.setUntilAsDateTime(override);
                    } else {
                        manualOverride.setCancel(true);
                    }
                    connection.setManualOverride(manualOverride);
                }
                // Both fields are read by the UPDATE_CONNECTION factory, so they are assigned just
                // before start.
                equipmentFB = equipment;
                equipConnection = connection;
                start(UPDATE_CONNECTION);
            }
        }
    }

    /**
     * Mutates and returns the same connection. ON/OFF text follows each boolean and the type is
     * always "power"; a non-null outletId is added, and null leaves the outlet ids unchanged.
     */
    private EquipConnectionFB setUpConnection(EquipConnectionFB connection, boolean defaultValue, boolean currentValue, String outletId) {
        connection.setDefaultValue(defaultValue ? "ON" : "OFF");
        connection.setCurrentValue(currentValue ? "ON" : "OFF");
        connection.setType("power");
        if (outletId != null) {
            connection.addOutletId(outletId);
        }
        return connection;
    }

    public void deleteGadget(EquipmentFB equipment) {
        this.equipmentFB = equipment;
        start(DELETE_GADGET);
    }

    /**
     * Creates a new service proxy from the app's shared Retrofit instance each time a factory
     * runs.
     */
    private EquipmentService getEquipmentService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    public void requestGadget(String gadgetId) {
        this.equipmentID = gadgetId;
        start(REQUEST_DEVICE);
    }

    /**
     * True when the local store holds any automation action for this equipment whose type is not
     * "toggle". The query runs synchronously on the presenter's Realm.
     */
    public boolean scheduleExists(String equipmentId) {
        return realm.where(AutomationActionFB.class)
                .notEqualTo("type", "toggle")
                .equalTo("equipmentId", equipmentId)
                .findFirst() != null;
    }
}

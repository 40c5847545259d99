/*
 * Presenter for the equipment edit screen. It updates, deletes, groups, ungroups and disbands
 * equipment, deletes a schedule, and lists the tank's equipment through the equipment and
 * automations services. Public methods set the equipment, wrappedEquipment, automation and
 * isGrouping fields and then start a Nucleus restartable whose factory reads them. Successful
 * responses are mirrored into the local Realm database before the activity is told: updates are
 * written in a synchronous transaction, removals in an async one. The Realm instance is opened in
 * onCreate and closed in onDestroy.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.EditEquipmentActivity;

import io.realm.Realm;

import java.util.ArrayList;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EquipmentEditPresenter extends RxPresenter<EditEquipmentActivity> {
    private static final int UPDATE_EQUIPMENT = 0;
    private static final int REMOVE_EQUIPMENT = 1;
    private static final int DELETE_AUTOMATION = 2;
    private static final int REQUEST_ALL_EQUIPMENT = 3;
    private static final int DISBAND_GROUP = 4;

    private String tankId = FishBitApplication.getInstance().getTank().getId();
    private EquipmentFB.Wrapped wrappedEquipment;
    private EquipmentFB equipment;
    private Realm realm;
    private AutomationFB automation;
    /**
     * Passed to onEquipmentUpdated: true when children were added or removed, false for a plain
     * update.
     */
    private boolean isGrouping;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Realm instances are reference counted per thread, so this one must be matched by the
        // close in onDestroy.
        this.realm = Realm.getDefaultInstance();

        // One request per start; starting again before the response arrives replaces the earlier
        // request.
        restartableFirst(UPDATE_EQUIPMENT,
                ()-> getEquipService().updateEquipment(tankId, equipment.getId(), wrappedEquipment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (editEquipmentActivity, equipmentFB) -> {
                    // The write transaction finishes before onEquipmentUpdated is called.
                    updateRealm(equipmentFB);
                    //is feedback based on if grouping
                    editEquipmentActivity.onEquipmentUpdated(equipmentFB, isGrouping);
                }, EditEquipmentActivity::onError);

        // restartableLatestCache keeps the latest list and delivers it again to a re-attached
        // activity.
        restartableLatestCache(REQUEST_ALL_EQUIPMENT,
                ()-> getEquipService().getAllEquipment(tankId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                EditEquipmentActivity::loadDone, EditEquipmentActivity::onError);

        restartableFirst(REMOVE_EQUIPMENT,
                ()-> getEquipService().deleteEquipment(tankId, equipment.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ((editEquipmentActivity, equipmentFB) -> {
                    // The delete runs as an async transaction, so it may not yet be applied when
                    // onSuccess runs.
                    removeFromRealm(equipmentFB);
                    editEquipmentActivity.onSuccess(equipmentFB);
                }), EditEquipmentActivity::onError);

        restartableFirst(DISBAND_GROUP,
                ()-> getEquipService().disbandGroup(tankId, equipment.getId(), true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ((editEquipmentActivity, equipmentFB) -> {
                    // The returned group record is removed by id, the same way a deleted piece of
                    // equipment is.
                    removeFromRealm(equipmentFB);
                    editEquipmentActivity.onSuccess(equipmentFB);
                }), EditEquipmentActivity::onError);

        restartableFirst(DELETE_AUTOMATION,
                ()-> getAutomationService().deleteAutomation(tankId, automation.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ((editEquipmentActivity, automationFB) -> {
                    removeFromRealm(automationFB);
                    editEquipmentActivity.onScheduleDeleted(automationFB);
                }), EditEquipmentActivity::onError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy unsubscribes the running restartables before the Realm is closed.
        realm.close();
    }

    private void updateRealm(EquipmentFB equipmentFB) {
        // copyToRealmOrUpdate inserts the equipment or overwrites the stored row that has the same
        // primary key.
        realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(equipmentFB));
    }

    private void removeFromRealm(EquipmentFB equipmentFB) {
        // Deletes every stored EquipmentFB whose id field equals this id; when none match, nothing
        // changes.
        realm.executeTransactionAsync(realm -> realm.where(EquipmentFB.class)
                .equalTo("id", equipmentFB.getId()).findAll().deleteAllFromRealm());
    }

    private void removeFromRealm(AutomationFB automationFB) {
        realm.executeTransactionAsync(realm -> realm.where(AutomationFB.class)
                .equalTo("id", automationFB.getId()).findAll().deleteAllFromRealm());
    }

    private EquipmentService getEquipService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    private AutomationsService getAutomationService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    /**
     * Sends the whole equipment in its wrapped form.
     */
    public void updateEquipment(EquipmentFB equipmentFB) {
        equipment = equipmentFB;
        wrappedEquipment = equipmentFB.wrap();
        isGrouping = false;
        start(UPDATE_EQUIPMENT);
    }

    public void removeEquipment(EquipmentFB equipmentFB){
        equipment = equipmentFB;
        // Cleared because the delete sends only the id.
        wrappedEquipment = null;
        start(REMOVE_EQUIPMENT);
    }

    /**
     * The update body holds only the child ids to add; the group is the equipment being updated.
     */
    public void addEquipmentToGroup(EquipmentFB group, ArrayList<String> ids) {
        equipment = group;
        wrappedEquipment = new EquipmentFB.Wrapped();
        wrappedEquipment.setAddChildren(ids);
        // Makes onEquipmentUpdated receive true as its second argument.
        isGrouping = true;
        start(UPDATE_EQUIPMENT);
    }

    public void removeEquipmentFromGroup(EquipmentFB group, ArrayList<String> ids) {
        equipment = group;
        wrappedEquipment = new EquipmentFB.Wrapped();
        wrappedEquipment.setRemoveChildren(ids);
        isGrouping = true;
        start(UPDATE_EQUIPMENT);
    }

    public void disbandGroup(EquipmentFB equipment) {
        this.equipment = equipment;
        wrappedEquipment = null;
        start(DISBAND_GROUP);
    }

    /**
     * Stores the schedule whose id DELETE_AUTOMATION sends.
     */
    public void deleteSchedule(AutomationFB automationFB) {
        automation = automationFB;
        start(DELETE_AUTOMATION);
    }

    public void fetchAllEquipment() {
        start(REQUEST_ALL_EQUIPMENT);
    }
}

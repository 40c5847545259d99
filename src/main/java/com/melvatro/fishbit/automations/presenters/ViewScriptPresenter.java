/*
 * Backs the automation summary screen. It looks up the equipment an automation uses in the local
 * Realm database, and fetches, updates or deletes the automation through the remote automations
 * service. Each public method stores its argument in a field and starts a restartable registered
 * in onCreate, whose factory reads that field only when it runs. Deletion also removes the
 * matching local rows first. The Realm instance lives from onCreate to onDestroy.
 */
package com.melvatro.fishbit.automations.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.automations.activities.AutomationSummaryActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.AutomationsService;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.LinkedList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewScriptPresenter extends RxPresenter<AutomationSummaryActivity> {

    private static final int REQUEST_GADGETS_DB = 0;
    private static final int DELETE_SCRIPT = 1;
    private static final int UPDATE_SCRIPT = 2;
    private static final int REQUEST_SCRIPT = 3;
    private Realm realm;
    /**
     * Filled by requestEquipment just before the equipment lookup is started.
     */
    private List<String> equipmentsIds;
    /**
     * Read once at construction from the application's current tank.
     */
    private String tankId = FishBitApplication.getInstance().getTank().getId();
    /**
     * The delete, update and fetch restartables all read this field; the most recent public call
     * decides which automation they use.
     */
    private AutomationFB script;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        realm = Realm.getDefaultInstance();

        // The equipment query has no subscribeOn because it must stay on the thread that owns the
        // Realm instance.
        restartableFirst(REQUEST_GADGETS_DB,
                () -> getEquipmentsFromDB(equipmentsIds)
                        .observeOn(AndroidSchedulers.mainThread()),
                AutomationSummaryActivity::onLoadGadgets,
                AutomationSummaryActivity::onErrorGadgets
        );

        restartableFirst(DELETE_SCRIPT,
                () -> getAutomationsService().deleteAutomation(tankId, script.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AutomationSummaryActivity::onDeleteSuccess,
                AutomationSummaryActivity::onDeleteError
        );

        // The result of an update is reported through the deletion callbacks on the view.
        restartableFirst(UPDATE_SCRIPT,
                () -> getAutomationsService().updateAutomation(tankId, script.getId(), script.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AutomationSummaryActivity::onDeleteSuccess,
                AutomationSummaryActivity::onDeleteError
        );

        restartableFirst(REQUEST_SCRIPT,
                () -> getAutomationsService().getSpecificAutomation(tankId, script.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AutomationSummaryActivity::onScriptLoaded,
                AutomationSummaryActivity::onErrorScript
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Each id adds an equality clause, joined by or() except after the last one. For example, ids
     * [x, y] give (id == x OR id == y). Matches are sorted by name in descending order, copied out
     * of Realm, and repeated equal lists are dropped.
     */
    private Observable<List<EquipmentFB>> getEquipmentsFromDB(List<String> gadgetsIds) {
        RealmQuery<EquipmentFB> query = realm.where(EquipmentFB.class)
                .beginGroup();

        for(int i = 0; i < gadgetsIds.size(); i++) {
            query.equalTo("id", gadgetsIds.get(i));
            if(i < gadgetsIds.size() - 1) {
                query.or();
            }
        }

        query.endGroup();

        return query.findAllSorted("name", Sort.DESCENDING)
                .asObservable()
                .map(realm::copyFromRealm)
                .distinctUntilChanged();
    }

    public void requestEquipment(AutomationFB automationFB) {
        // A null automation is ignored, and no lookup is started.
        if(automationFB == null) {
            return;
        }
        List<AutomationActionFB> actions = automationFB.getActions();
        List<String> equipmentsIds = new LinkedList<>();
        // Collects one equipment id per action, in the order of the actions.
        for(AutomationActionFB action : actions) {
            equipmentsIds.add(action.getEquipmentId());
        }
        this.equipmentsIds = equipmentsIds;
        start(REQUEST_GADGETS_DB);
    }

    public void delete(AutomationFB automationFB) {
        this.script = automationFB;
        // The local copy is deleted synchronously in a transaction before the server request is
        // started, so it is gone whatever the server later returns. The lambda's realm parameter
        // is the instance running the transaction.
        realm.executeTransaction(realm ->
            realm.where(AutomationFB.class)
                    .equalTo("id", automationFB.getId())
                    .findAll()
                    .deleteAllFromRealm());
        start(DELETE_SCRIPT);
    }

    private AutomationsService getAutomationsService() {
        return FishBitApplication.getInstance()
                .getRetrofit()
                .create(AutomationsService.class);
    }

    /**
     * Only stores the automation and starts the PUT; the local Realm copy is not changed here.
     */
    public void update(AutomationFB automationFB) {
        this.script = automationFB;
        start(UPDATE_SCRIPT);
    }

    public void requestAutomation(AutomationFB automationFB) {
        this.script = automationFB;
        start(REQUEST_SCRIPT);
    }
}

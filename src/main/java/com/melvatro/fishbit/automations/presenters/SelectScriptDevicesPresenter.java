/*
 * Supplies the device-picker screen with data from the local Realm database. requestGadgets loads
 * controllable equipment and requestSchedules loads non-toggle automation actions. Each request
 * starts its own restartable, whose results are copied out of Realm and delivered on the main
 * thread. The Realm instance opened in onCreate is closed in onDestroy.
 */
package com.melvatro.fishbit.automations.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.automations.activities.SelectScriptDevicesActivity;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SelectScriptDevicesPresenter extends RxPresenter<SelectScriptDevicesActivity> {

    private static final int REQUEST_GADGETS = 1;
    private static final int REQUEST_SCHEDULES = 2;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The Realm instance is opened on the presenter's thread, and both queries below run on
        // that thread, which is why they have no subscribeOn.
        realm = Realm.getDefaultInstance();

        restartableFirst(REQUEST_GADGETS,
                () -> getGadgetsFromDb().observeOn(AndroidSchedulers.mainThread()),
                SelectScriptDevicesActivity::onFetchSuccess,
                SelectScriptDevicesActivity::onFetchError
        );

        restartableFirst(REQUEST_SCHEDULES,
                () -> getSchedulesFromDb().observeOn(AndroidSchedulers.mainThread()),
                SelectScriptDevicesActivity::onFetchSchedulesSuccess,
                SelectScriptDevicesActivity::onFetchSchedulesError
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    public void requestGadgets() {
        start(REQUEST_GADGETS);
    }

    public void requestSchedules() {
        start(REQUEST_SCHEDULES);
    }

    /**
     * Selects equipment whose type is "controllable_equipment", sorted by name A to Z. The results
     * are copied into detached objects so the view can keep them after Realm closes.
     */
    private Observable<List<EquipmentFB>> getGadgetsFromDb() {
        return realm.where(EquipmentFB.class)
                .equalTo("type", "controllable_equipment")
                .findAllSorted("name", Sort.ASCENDING)
                .asObservable()
                .map(realm::copyFromRealm);
    }

    /**
     * Selects every stored action whose type is not "toggle". These are copied out of Realm, and
     * an emission equal to the previous one is skipped.
     */
    private Observable<List<AutomationActionFB>> getSchedulesFromDb() {
        return realm.where(AutomationActionFB.class)
                .notEqualTo("type", "toggle")
                .findAll()
                .asObservable()
                .map(realm::copyFromRealm)
                .distinctUntilChanged();
    }
}

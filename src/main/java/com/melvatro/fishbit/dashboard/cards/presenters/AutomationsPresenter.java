/*
 * Shows a tank's automations on a card, first from the local Realm store and then refreshed from
 * the server. requestScripts starts the database read. Its first result reaches the view and,
 * while the first flag is set, also starts the network fetch. A successful fetch replaces the
 * stored automations, and once that transaction commits it restarts the database read. That read
 * now only redisplays, because saving cleared the flag. The Realm instance opened in onCreate is
 * shared by both paths and closed in onDestroy.
 */
package com.melvatro.fishbit.dashboard.cards.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.dashboard.cards.AutomationsFragment;

import io.realm.Realm;

import java.util.LinkedList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutomationsPresenter extends RxPresenter<AutomationsFragment> {

    private static final int REQUEST_SCRIPTS = 0;
    private static final int REQUEST_SCRIPTS_DB = 1;
    /**
     * True until a network response is saved; while it holds, each database result triggers one
     * server fetch.
     */
    private boolean first = true;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        realm = Realm.getDefaultInstance();

        restartableLatestCache(REQUEST_SCRIPTS,
                () -> getAutomationsService().getAutomations(FishBitApplication.getInstance().getTank().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),

                (home, response) -> {
                    home.loadDone(true);
                    saveToDB(response);
                },

                (home, error) -> {
                    home.loadDone(false);
                    home.onError(error);
                });

        restartableLatestCache(REQUEST_SCRIPTS_DB,
                () -> getScriptsFromDB().observeOn(AndroidSchedulers.mainThread()),
                (home, response) -> {
                    home.onSuccess(response);
                    // Without this guard, every restart of the database read after a save would
                    // fetch again and loop between network and store.
                    if (first) {
                        start(REQUEST_SCRIPTS);
                    }
                });
    }

    /**
     * Reads every stored automation and drops any that has an action of type "suncycle" or
     * "geolocation"; the rest are copied out of Realm into a plain list. For example, three stored
     * automations where one holds a suncycle action yield a list of two.
     */
    private Observable<List<AutomationFB>> getScriptsFromDB() {
        return realm.where(AutomationFB.class)
                .findAll()
                .asObservable()
                .map(scripts -> {
                    List<AutomationFB> scriptsFiltered = new LinkedList<>();
                    boolean hasSunOrGeofence;

                    for (AutomationFB automationFB : scripts) {
                        hasSunOrGeofence = false;
                        for (AutomationActionFB action : automationFB.getActions()) {
                            if (action.getType().equals("suncycle") || action.getType().equals("geolocation")) {
                                hasSunOrGeofence = true;
                                break;
                            }
                        }
                        if (!hasSunOrGeofence) {
                            scriptsFiltered.add(realm.copyFromRealm(automationFB));
                        }
                    }
                    return scriptsFiltered;
                });
    }

    private void saveToDB(List<AutomationFB> response) {
        // Cleared before the save, so the database read restarted on commit does not fetch again.
        first = false;
        // The success callback checks isClosed because onDestroy may close the Realm before the
        // async transaction commits.
        realm.executeTransactionAsync(r -> {
            // Actions, triggers and parameters are wiped along with automations, so children of
            // automations missing from the response do not linger.
            r.delete(AutomationFB.class);
            r.delete(AutomationActionFB.class);
            r.delete(AutomationTriggerFB.class);
            r.delete(AutomationParametersFB.class);
            r.insertOrUpdate(response);
        }, () -> { if (!realm.isClosed()) start(REQUEST_SCRIPTS_DB); }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private AutomationsService getAutomationsService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    public void requestScripts() {
        // Re-arming the flag makes this call show cached data first and then fetch fresh data
        // once.
        first = true;
        start(REQUEST_SCRIPTS_DB);
    }
}

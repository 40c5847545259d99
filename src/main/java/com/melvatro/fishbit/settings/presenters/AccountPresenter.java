/*
 * Loads the current user and the tank list for the account screen, trying the server first and
 * falling back to the local Realm store, and sends single-tank edits back to the server. Each
 * network restartable, on error, prints the trace and starts its database counterpart, so the view
 * gets onUserLoaded or onTankLoaded from whichever source answers. The setters change the
 * application's current tank, store it in the shared tank field and then start EDIT_TANK, which
 * reads that field. The Realm instance is open from onCreate to onDestroy.
 */
package com.melvatro.fishbit.settings.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TankVolumeFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.commons.services.ConfigurationService;
import com.melvatro.fishbit.commons.services.TanksServiceFB;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.settings.activities.AccountActivity;

import io.realm.Realm;

import java.util.LinkedList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountPresenter extends RxPresenter<AccountActivity> {

    /**
     * The five ids key the restartables registered in onCreate and must stay distinct within this
     * presenter, because start looks them up by id.
     */
    private static final int CURRENT_USER_REQUEST = 1;
    private static final int CURRENT_USER_DB = 5;
    private static final int TANKS_REQUEST = 2;
    private static final int TANKS_REQUEST_DB = 4;
    private static final int EDIT_TANK = 3;
    /**
     * Opened in onCreate and closed in onDestroy; both database queries and the setters' write
     * transactions go through it.
     */
    private Realm realm;
    /**
     * Set by each setter just before it starts EDIT_TANK, whose factory reads it when it runs, so
     * EDIT_TANK must not be started before a setter has filled it.
     */
    private TanksFB tank;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Opened before any restartable is registered, because the fallback factories query it.
        realm = Realm.getDefaultInstance();

        // Replay keeps every emission and delivers it to a reattached view; a failure does not
        // reach the view's onError but falls back to the stored user through CURRENT_USER_DB.
        restartableReplay(CURRENT_USER_REQUEST,
                () -> getUserService().getCurrent()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AccountActivity::onUserLoaded,
                (activity, throwable) -> {
                    throwable.printStackTrace();
                    fetchUserFromDB();
                });

        restartableReplay(CURRENT_USER_DB,
                () -> queryUser().observeOn(AndroidSchedulers.mainThread()),
                AccountActivity::onUserLoaded,
                AccountActivity::onError);

        // Latest-cache hands a reattached view only the most recent tank list; an error falls back
        // to TANKS_REQUEST_DB, so both branches end in onTankLoaded.
        restartableLatestCache(TANKS_REQUEST,
                () -> getTanksService().getTanks()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AccountActivity::onTankLoaded,
                (activity, throwable) -> {
                    throwable.printStackTrace();
                    fetchTankFromDB();
                });

        restartableLatestCache(TANKS_REQUEST_DB,
                () -> queryTanks().observeOn(AndroidSchedulers.mainThread()),
                AccountActivity::onTankLoaded,
                AccountActivity::onError);

        // The server answers with one tank, which the success lambda wraps in a one-element list
        // so the view can reuse onTankLoaded.
        restartableReplay(EDIT_TANK,
                () -> getTanksService().editTank(tank.getId(), tank.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, tanksFB) -> {
                    List<TanksFB> list = new LinkedList<>();
                    list.add(tanksFB);
                    activity.onTankLoaded(list);
                },
                AccountActivity::onError);
    }

    private void fetchTankFromDB() {
        start(TANKS_REQUEST_DB);
    }

    private void fetchUserFromDB() {
        start(CURRENT_USER_DB);
    }

    private Observable<List<TanksFB>> queryTanks() {
        // The query result is observed, and each emission is copied into a LinkedList to match the
        // List type that the network branch hands to onTankLoaded.
        return realm.where(TanksFB.class).findAll().asObservable().map(LinkedList::new);
    }

    private Observable<UserFB> queryUser() {
        // Emits the first stored UserFB for the view's onUserLoaded.
        return realm.where(UserFB.class).findFirst().asObservable();
    }

    public void requestTanks() {
        start(TANKS_REQUEST);
    }

    public void requestCurrentUser() {
        start(CURRENT_USER_REQUEST);
    }

    public void setWaterType(TanksFB.WaterTypes selectedType) {
        // The change is written between begin and commit on this presenter's Realm instance, and
        // EDIT_TANK then sends the changed tank to the server.
        tank = FishBitApplication.getInstance().getTank();
        realm.beginTransaction();
        tank.setWaterType(selectedType.toString());
        realm.commitTransaction();

        start(EDIT_TANK);
    }

    private TanksServiceFB getTanksService() {
        return FishBitApplication.getInstance().getRetrofit().create(TanksServiceFB.class);
    }

    private UserServiceFB getUserService() {
        return FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
    }

    private ConfigurationService getConfigurationService() {
        return FishBitApplication.getInstance().getRetrofit().create(ConfigurationService.class);
    }

    public void setTankVolume(int value) {
        tank = FishBitApplication.getInstance().getTank();
        realm.beginTransaction();
        TankVolumeFB tankVolumeFB = tank.getVolume();
        // With no volume set yet, a new one defaults to gallons; an existing volume keeps its unit
        // and only its value changes, so 50 on a litres volume stays 50 litres.
        if (tankVolumeFB == null) {
            tankVolumeFB = new TankVolumeFB(TankVolumeFB.UnitTypes.GALLONS);
        }
        tankVolumeFB.setValue(value);
        tank.setVolume(tankVolumeFB);
        realm.commitTransaction();

        start(EDIT_TANK);
    }

    public void onTimeZoneSelected(String timezone) {
        tank = FishBitApplication.getInstance().getTank();
        tank.setTimeZone(timezone);

        start(EDIT_TANK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; the database queries cannot run after this.
        realm.close();
    }
}

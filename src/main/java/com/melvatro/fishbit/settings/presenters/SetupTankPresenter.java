/*
 * Saves the tank setup form to the server. saveTank stores the tank in a field and starts
 * EDIT_TANK, whose factory sends that tank's id and wrapped body. On success the returned tank
 * becomes the application's current tank before the view's onSaveSuccess runs. The field survives
 * process death as JSON through onSave and onCreate.
 */
package com.melvatro.fishbit.settings.presenters;

import android.os.Bundle;

import com.google.gson.Gson;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.services.TanksServiceFB;
import com.melvatro.fishbit.settings.activities.SetupTankActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetupTankPresenter extends RxPresenter<SetupTankActivity> {

    private static final int EDIT_TANK = 0;
    private TanksFB  tank;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // A presenter restored after its process was killed restarts the requested id below, so
        // the field it reads comes back first.
        if (savedState != null) {
            tank = new Gson().fromJson(savedState.getString("tank"), TanksFB.class);
        }

        restartableReplay(EDIT_TANK,
                () -> getTanksService().editTank(tank.getId(), tank.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, tanksFB) -> {
                    // Because the application's tank is replaced first, any getTank call made from
                    // onSaveSuccess already gets the server's version.
                    FishBitApplication.getInstance().setTank(tanksFB);
                    activity.onSaveSuccess(tanksFB);
                },
                SetupTankActivity::onError);
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        // Stored under "tank", the key that onCreate reads back.
        state.putString("tank", new Gson().toJson(tank));
    }

    private TanksServiceFB getTanksService() {
        return FishBitApplication.getInstance().getRetrofit().create(TanksServiceFB.class);
    }

    public void saveTank(TanksFB tank) {
        this.tank = tank;

        start(EDIT_TANK);
    }

}

/*
 * Loads a tank's life data from the server for the life card and hands the result or the error to
 * the fragment; requestLife picks the tank and starts the request.
 */
package com.melvatro.fishbit.dashboard.cards.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.services.LifeService;
import com.melvatro.fishbit.dashboard.cards.LifeFragment;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LifeCardPresenter extends RxPresenter<LifeFragment> {

    private static final int REQUEST_TANK_LIFE = 0;
    /**
     * Tank from the last requestLife call; null until then.
     */
    private TanksFB tank;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_TANK_LIFE,
                () -> getLifeService().getTankLife((tank != null ? tank : FishBitApplication.getInstance().getTank()).getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                LifeFragment::onSuccess,
                LifeFragment::onError);
    }

    private LifeService getLifeService() {
        return FishBitApplication.getInstance().getRetrofit().create(LifeService.class);
    }


    /**
     * The tank is stored before start. A presenter restored from saved state restarts
     * REQUEST_TANK_LIFE before this is called, and then reads the application's tank.
     */
    public void requestLife(TanksFB tank) {
        this.tank = tank;
        start(REQUEST_TANK_LIFE);
    }
}

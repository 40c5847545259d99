/*
 * Runs the network calls for the add/edit life screen: fetching a species, and adding, updating or
 * deleting a life entry on a tank. Each public method stores its inputs in fields and then starts
 * one of four restartable requests registered by id in onCreate. The request's factory reads those
 * fields when it runs, makes the call on the io scheduler and delivers the result on the main
 * thread to AddEditLifeActivity. Add, edit and delete all report back through the same
 * onAddEditSuccess and onAddEditError pair.
 */
package com.melvatro.fishbit.life.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.LifeFB;
import com.melvatro.fishbit.commons.models.LifeSpeciesFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.services.LifeService;
import com.melvatro.fishbit.life.activities.AddEditLifeActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddEditLifePresenter extends RxPresenter<AddEditLifeActivity> {

    /**
     * Ids passed to start must match the ids registered in onCreate, and all four must differ.
     */
    private static final int REQUEST_SPECIES = 0;
    private static final int ADD_LIFE = 1;
    private static final int EDIT_LIFE = 2;
    private static final int DELETE_LIFE = 3;
    /**
     * life, tank and lifeSpeciesId are shared between the public methods and the request
     * factories, so they must be set before start is called. A later call overwrites them for any
     * request started after it.
     */
    private LifeFB life;
    private TanksFB tank;

    private String lifeSpeciesId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // restartableLatestCache keeps the latest result and delivers it when a view is attached,
        // so a result that arrives while the activity is being recreated still reaches the new
        // one.
        restartableLatestCache(REQUEST_SPECIES,
                () -> getLifeService().getSpecificLife(lifeSpeciesId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AddEditLifeActivity::onSpeciesSuccess, AddEditLifeActivity::onSpeciesError);

        restartableLatestCache(ADD_LIFE,
                () -> getLifeService().addTankLife(tank.getId(), life.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AddEditLifeActivity::onAddEditSuccess, AddEditLifeActivity::onAddEditError);

        restartableLatestCache(EDIT_LIFE,
                () -> getLifeService().updateTankLife(tank.getId(), life.getId(), life.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AddEditLifeActivity::onAddEditSuccess, AddEditLifeActivity::onAddEditError);

        restartableLatestCache(DELETE_LIFE,
                () -> getLifeService().deleteTankLife(tank.getId(), life.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                AddEditLifeActivity::onAddEditSuccess, AddEditLifeActivity::onAddEditError);
    }

    /**
     * Requests details about the species of a life already on a tank
     */
    public void requestSpecies(LifeFB lifeOnTank) {
        // Only the species id of the tank's life is kept; the rest of lifeOnTank is not stored.
        this.lifeSpeciesId = lifeOnTank.getLifeId();
        start(REQUEST_SPECIES);
    }

    /**
     * Requests details about one species by its id
     */
    public void requestSpecies(String lifeSpeciesId) {
        this.lifeSpeciesId = lifeSpeciesId;
        start(REQUEST_SPECIES);
    }

    public void addLife(TanksFB tank, LifeSpeciesFB species, int quantity) {
        LifeFB life = new LifeFB();
        // Only the species id and the quantity are set on the new life here.
        life.setLifeId(species.getId());
        life.setQuantity(quantity);
        this.life = life;
        this.tank = tank;
        start(ADD_LIFE);
    }

    public void updateLife(TanksFB tank, LifeFB lifeOnTank) {
        // The given object is sent as it is, so callers make their changes to it before calling.
        this.life = lifeOnTank;
        this.tank = tank;
        start(EDIT_LIFE);
    }

    public void deleteLife(TanksFB tank, LifeFB lifeOnTank) {
        this.life = lifeOnTank;
        this.tank = tank;
        start(DELETE_LIFE);
    }

    private LifeService getLifeService() {
        // The service is created from the application's Retrofit on every request instead of being
        // cached, so each request uses whatever instance the application holds at that moment.
        return FishBitApplication.getInstance().getRetrofit().create(LifeService.class);
    }

}

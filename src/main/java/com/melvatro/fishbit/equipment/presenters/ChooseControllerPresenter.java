/*
 * Loads the tank's controllers and saves a new light equipment to the tank, passing each result to
 * the activity. Both requests are registered in onCreate under fixed ids and run only when
 * requestControllers or makeLightNoController starts them. The tank id is read once at creation.
 * The light to save is stored in a field just before its request starts.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentSetNameOutletActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenting data between view and api service
 */
public class ChooseControllerPresenter extends RxPresenter<CreateEquipmentSetNameOutletActivity>  {

    private static final int REQUEST_CONTROLLERS = 1;
    private static final int SAVE_LIGHT_WALL_OUTLET = 2;

    private EquipmentFB equipment;

    private String tankID;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // With no tank set, the exception is printed and tankID stays null, and that null is then
        // passed to both requests.
        try {

            tankID = FishBitApplication.getInstance().getTank().getId();
        } catch (NullPointerException e) {

            System.out.println(e);
        }
        // restartableReplay keeps emitted results and replays them when the view re-attaches, so a
        // recreated activity still receives them.
        restartableReplay(REQUEST_CONTROLLERS, () -> {

            return getEquipmentService()
                    .getControllers(tankID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, CreateEquipmentSetNameOutletActivity::onRequestSuccess, CreateEquipmentSetNameOutletActivity::onRequestError);

        restartableReplay(SAVE_LIGHT_WALL_OUTLET, () -> {

            // The factory reads equipment when the request starts, so it must be set before start.
            return getEquipmentService()
                    .insertEquipment(tankID, equipment.wrap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, CreateEquipmentSetNameOutletActivity::onLightSaved, CreateEquipmentSetNameOutletActivity::onLightSaveError);

    }

    private EquipmentService getEquipmentService() {
        // Each call creates a new service from the application's Retrofit instance.
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    public void requestControllers() {
        start(REQUEST_CONTROLLERS);
    }

    public void makeLightNoController(String deviceId, String productId, String lightName) {
        EquipmentFB tempController = new EquipmentFB("fishbit_light");
        // A null product id falls back to the default "rapidled-corona-v1" product.
        if(productId == null) {
            tempController.setProduct("rapidled-corona-v1");
        }
        else {
            tempController.setProduct(productId);
        }
        tempController.setName(lightName);
        tempController.setDeviceId(deviceId);
        equipment = tempController;
        start(SAVE_LIGHT_WALL_OUTLET);
    }
}

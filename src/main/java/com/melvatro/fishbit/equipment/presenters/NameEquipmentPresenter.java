/*
 * Presenter that registers a new controller or monitor under the current tank. saveController and
 * saveMonitor build an EquipmentFB with the name, the device id and a fixed type and product
 * string, store it in controller, and start SAVE_EQUIPMENT. Its factory wraps and inserts that
 * equipment through the equipment service and delivers the first result or error to the activity.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.NameEquipmentActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NameEquipmentPresenter extends RxPresenter<NameEquipmentActivity> {
    public static final int SAVE_EQUIPMENT = 1;
    /**
     * Read once when the presenter is created.
     */
    private String tankID = FishBitApplication.getInstance().getTank().getId();
    /**
     * Holds whichever controller or monitor was saved last; the factory reads it when the
     * restartable runs.
     */
    private EquipmentFB controller;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(SAVE_EQUIPMENT,
                () -> getControllersService().insertEquipment(tankID, controller.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                NameEquipmentActivity::onSuccess,
                NameEquipmentActivity::onError);
    }

    public void saveController(String deviceID, String name) {
        saveEquipment(deviceID, name, "fishbit_controller", "fishbit-controller-v1");
    }

    public void saveMonitor(String deviceID, String name) {
        saveEquipment(deviceID, name, "fishbit_monitor", "fishbit-monitor-v1");
    }

    /**
     * Starting again while a save is still running replaces it with the newer equipment.
     */
    private void saveEquipment(String deviceID, String name, String type, String product) {
        EquipmentFB equipmentFB = new EquipmentFB(type);
        equipmentFB.setName(name);
        equipmentFB.setDeviceId(deviceID);
        equipmentFB.setProduct(product);
        controller = equipmentFB;
        start(SAVE_EQUIPMENT);
    }

    private EquipmentService getControllersService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }
}

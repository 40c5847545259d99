/*
 * Creates a light equipment attached to one outlet and inserts it into the current tank. makeLight
 * builds the equipment and its single outlet connection, stores the wrapper and then starts the
 * insert, whose factory reads that wrapper. Results go to the view's saved or error callback.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentSelectOutletActivity;

import java.util.LinkedList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectOutletPresenter extends RxPresenter<CreateEquipmentSelectOutletActivity> {

    private static final int SAVE_LIGHT_WALL_OUTLET = 0;
    /**
     * Read once when the presenter is constructed.
     */
    private String tankID = FishBitApplication.getInstance().getTank().getId();
    private EquipmentFB.Wrapped wrappedEquipment;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // restartableReplay lets a recreated view receive the insert result again.
        restartableReplay(SAVE_LIGHT_WALL_OUTLET,
                () -> getEquipmentService().insertEquipment(tankID, wrappedEquipment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                CreateEquipmentSelectOutletActivity::onLightSaved,
                CreateEquipmentSelectOutletActivity::onLightSaveError);
    }

    private EquipmentService getEquipmentService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    public void makeLight(String deviceID, String product, String name, OutletFB outletFB) {
        EquipmentFB equipmentFB = new EquipmentFB("fishbit_light");
        // Only an exact, case-sensitive match with the checked string selects the first product
        // id; null or any other value gets the second.
        if (product != null && product.equals("RapidLED")) {
            equipmentFB.setProduct("rapidled-corona-v1");
        } else {
            equipmentFB.setProduct("reefbreeders-light-v1");
        }
        equipmentFB.setName(name);
        equipmentFB.setDeviceId(deviceID);
        // The connection carries only the outlet id; no type, default value or current value is
        // set here.
        EquipConnectionFB equipConnectionFB = new EquipConnectionFB();
        equipConnectionFB.addOutletId(outletFB.getId());
        List<EquipConnectionFB> list = new LinkedList<>();
        list.add(equipConnectionFB);
        EquipmentFB.Wrapped wrappedEquipment = equipmentFB.wrap();
        // The connection is added through setAddConnections as a one-item list.
        wrappedEquipment.setAddConnections(list);
        this.wrappedEquipment = wrappedEquipment;
        start(SAVE_LIGHT_WALL_OUTLET);
    }
}

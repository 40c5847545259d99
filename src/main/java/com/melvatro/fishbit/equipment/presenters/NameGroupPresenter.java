/*
 * Presenter that creates an equipment group from selected items. insertGroup builds a new
 * EquipmentFB from the first item's type and product plus the given name, wraps it with the ids of
 * all items as children, and starts INSERT_GROUP. That restartable inserts the group through the
 * equipment service and delivers the first result or error to the activity.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.NameGroupActivity;

import java.util.LinkedList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NameGroupPresenter extends RxPresenter<NameGroupActivity> {
    public static final int INSERT_GROUP = 0;
    /**
     * Set by insertGroup before INSERT_GROUP starts; the factory reads it then.
     */
    private EquipmentFB.Wrapped wrappedGroup;
    private String tankID = FishBitApplication.getInstance().getTank().getId();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(INSERT_GROUP,
                () -> getEquipmentService().insertEquipment(tankID, wrappedGroup)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                NameGroupActivity::onSuccess,
                NameGroupActivity::onError);
    }

    public void insertGroup(List<EquipmentFB> items, String name) {
        // A null or empty list returns without sending anything, so the activity gets no callback.
        if (items == null || items.size() <= 0) return;

        // Only the first item is read for type and product. Items A, B and C give a group with A's
        // type and children A, B and C in list order.
        EquipmentFB dummy = items.get(0);
        EquipmentFB group = new EquipmentFB(dummy.getType());
        group.setProduct(dummy.getProduct());
        group.setName(name);

        List<String> children = new LinkedList<>();
        for (EquipmentFB child : items) children.add(child.getId());

        wrappedGroup = group.wrap(children);
        start(INSERT_GROUP);
    }

    private EquipmentService getEquipmentService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }
}

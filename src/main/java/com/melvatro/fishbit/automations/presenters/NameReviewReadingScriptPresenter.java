/*
 * Turns a reading-triggered script into a server request: sendToAPI attaches one toggle action per
 * selected device to the given automation, stores it, and starts the POST_SCRIPT restartable. That
 * restartable wraps the automation and posts it for the current tank on the io scheduler. The
 * success or error is then delivered to the view on the main thread.
 */
package com.melvatro.fishbit.automations.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.automations.activities.NameReviewReadingScriptActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.AutomationsService;

import io.realm.RealmList;

import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NameReviewReadingScriptPresenter extends RxPresenter<NameReviewReadingScriptActivity> {

    private static final int POST_SCRIPT = 0;
    /**
     * Set by sendToAPI before the restartable starts, because the factory reads it when it runs.
     */
    private AutomationFB script;
    /**
     * Captured once at construction from the application's current tank.
     */
    private String tankId = FishBitApplication.getInstance().getTank().getId();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(POST_SCRIPT,
                () -> getAutomationsService().postAutomation(tankId, script.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                NameReviewReadingScriptActivity::onSuccess,
                NameReviewReadingScriptActivity::onError
        );
    }

    private AutomationsService getAutomationsService() {
        return FishBitApplication.getInstance()
                .getRetrofit()
                .create(AutomationsService.class);
    }

    /**
     * Builds one "toggle" action per device, in list order. Each action carries a single
     * connection: the device's power source connection id, with the value "ON" when action is true
     * and "OFF" otherwise. For example, two devices with action false give two actions, each with
     * one "OFF" connection. An empty device list gives an empty action list.
     */
    private RealmList<AutomationActionFB> makeActions(List<EquipmentFB> selectedDevices, boolean action) {
        RealmList<AutomationActionFB> out = new RealmList<>();
        for(EquipmentFB device : selectedDevices) {
            AutomationActionFB temp = new AutomationActionFB();
            temp.setType("toggle");
            temp.setEquipmentId(device.getId());
            AutomationParametersFB params = new AutomationParametersFB();
            EquipConnectionFB equipConnectionFB = device.getPowerSourceConnection();
            RealmList<AutomationConnectionFB> connections = new RealmList<>();
            AutomationConnectionFB conConnection = new AutomationConnectionFB();
            // This relies on every selected device having a power source connection, because its
            // id is read directly.
            conConnection.setConnectionId(equipConnectionFB.getId());
            conConnection.setValue(action ? "ON" : "OFF");
            connections.add(conConnection);
            params.setConnections(connections);
            temp.setParameters(params);
            out.add(temp);
        }
        return out;
    }

    public void sendToAPI(AutomationFB script, List<EquipmentFB> selectedDevices, boolean action) {
        this.script = script;
        // This replaces any actions the automation already had, before the post is started.
        script.setActions(makeActions(selectedDevices, action));
        start(POST_SCRIPT);
    }
}

/*
 * Builds and posts a time-based script: sendToAPI gives the automation one toggle action per
 * selected device, which switches that device's power source connection on and optionally sets a
 * run duration. The automation is then stored and the POST_SCRIPT restartable is started. That
 * restartable posts the wrapped automation for the current tank on the io scheduler and reports to
 * the view on the main thread.
 */
package com.melvatro.fishbit.automations.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.automations.activities.NameReviewTimeScriptActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.AutomationsService;

import io.realm.RealmList;

import java.util.List;

import nucleus.presenter.RxPresenter;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NameReviewTimeScriptPresenter extends RxPresenter<NameReviewTimeScriptActivity> {

    private static final int POST_SCRIPT = 0;
    private AutomationFB script;
    /**
     * Captured once when the presenter is constructed, not each time a request is posted.
     */
    private String tankId = FishBitApplication.getInstance().getTank().getId();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(POST_SCRIPT,
                () -> getAutomationsService().postAutomation(tankId, script.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                NameReviewTimeScriptActivity::onSuccess,
                NameReviewTimeScriptActivity::onError
        );
    }

    public void sendToAPI(AutomationFB script,
                          List<EquipmentFB> selectedDevices,
                          DateTime startTime,
                          DateTime stopTime,
                          boolean manualStop) {

        this.script = script;
        // The actions are set before start, because the restartable wraps the automation only when
        // it runs.
        script.setActions(makeActions(selectedDevices, startTime, stopTime, manualStop));
        start(POST_SCRIPT);

    }

    /**
     * Each device gets one "toggle" action with state true and one "ON" connection to its power
     * source. A duration is added only when manualStop is false, and startTime and stopTime are
     * read only in that case.
     */
    private RealmList<AutomationActionFB> makeActions(List<EquipmentFB> selectedDevices,
                                                      DateTime startTime,
                                                      DateTime stopTime,
                                                      boolean manualStop) {

        RealmList<AutomationActionFB> out = new RealmList<>();
        for(EquipmentFB device : selectedDevices) {
            AutomationActionFB temp = new AutomationActionFB();
            temp.setType("toggle");
            temp.setEquipmentId(device.getId());
            AutomationParametersFB params = new AutomationParametersFB();
            params.setState(true);
            params.addConnection(device.getPowerSourceConnection(), "ON");
            if(!manualStop) {
                // The duration is counted in whole minutes from start to stop. For example, 08:00
                // to 09:30 gives 90, and a stop time before the start time gives a negative count.
                Minutes duration = Minutes.minutesBetween(startTime, stopTime);
                params.setDuration(duration.getMinutes());
            }
            temp.setParameters(params);
            out.add(temp);
        }
        return out;
    }

    private AutomationsService getAutomationsService() {
        return FishBitApplication.getInstance()
                .getRetrofit()
                .create(AutomationsService.class);
    }
}

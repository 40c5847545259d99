/*
 * Builds a time-of-day trigger automation locally, without calling the server. makeNewScript
 * stores the automation type, days and start time, then starts MAKE_SCRIPT. That restartable calls
 * makeScript on the computation scheduler and hands the result to the view on the main thread. The
 * stored automationType is not used when the script is built.
 */
package com.melvatro.fishbit.automations.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.automations.AutomationTypeFB;
import com.melvatro.fishbit.automations.activities.SelectPeriodScriptActivity;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;

import io.realm.RealmList;

import nucleus.presenter.RxPresenter;

import org.apache.commons.collections4.map.HashedMap;
import org.joda.time.DateTime;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPeriodScriptPresenter extends RxPresenter<SelectPeriodScriptActivity> {

    private static final int MAKE_SCRIPT = 0;
    private AutomationTypeFB automationType;
    /**
     * Stored in the condition as this array object itself, so later changes to the array would
     * show up in the condition.
     */
    private Integer[] selectedDays;
    private DateTime startTime;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(MAKE_SCRIPT,
                () -> Observable.<AutomationFB>create(subscriber -> {
                    subscriber.onNext(makeScript());
                    subscriber.onCompleted();
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()),
                SelectPeriodScriptActivity::onScriptMade,
                SelectPeriodScriptActivity::onError
        );
    }

    public void makeNewScript(AutomationTypeFB automationType, Integer[] selectedDays, DateTime startTime) {
        this.automationType = automationType;
        this.selectedDays = selectedDays;
        this.startTime = startTime;
        start(MAKE_SCRIPT);
    }

    /**
     * The result is an active automation of type "trigger". If makeTriggers throws a
     * JSONException, the trace is printed and the automation is still returned, but with its
     * triggers left unset.
     */
    private AutomationFB makeScript() {
        AutomationFB out = new AutomationFB();
        out.setType("trigger");
        try {
            out.setTriggers(makeTriggers());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        out.setActive(true);
        return out;
    }

    /**
     * Produces a list with exactly one "time" trigger. Its condition holds the start time as
     * 24-hour "HH:mm" text, so 7:05 PM becomes "19:05", together with the selected days.
     */
    private RealmList<AutomationTriggerFB> makeTriggers() throws JSONException {
        RealmList<AutomationTriggerFB> triggers = new RealmList<>();
        AutomationTriggerFB trigger = new AutomationTriggerFB();
        trigger.setType("time");
        HashedMap<String , Object> condition = new HashedMap<>();
        condition.put("time", startTime.toString("HH:mm"));
        condition.put("days", selectedDays);
        trigger.setCondition(condition);
        triggers.add(trigger);
        return triggers;
    }
}

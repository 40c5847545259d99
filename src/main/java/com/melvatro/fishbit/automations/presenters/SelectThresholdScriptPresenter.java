/*
 * Builds a reading-threshold trigger automation locally, without calling the server. makeNewScript
 * stores the reading type, direction and value, then starts MAKE_SCRIPT. That restartable calls
 * makeScript on the io scheduler and passes the finished automation to the view on the main
 * thread.
 */
package com.melvatro.fishbit.automations.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.automations.activities.SelectThresholdScriptActivity;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationTriggerFB;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;

import io.realm.RealmList;

import nucleus.presenter.RxPresenter;

import org.apache.commons.collections4.map.HashedMap;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectThresholdScriptPresenter extends RxPresenter<SelectThresholdScriptActivity> {

    private static final int MAKE_SCRIPT = 0;
    private ReadingTypeFB selectedType;
    /**
     * Copied into the condition unchanged, so its text must already be what the server expects.
     */
    private String direction;
    private float value;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(MAKE_SCRIPT,
                () -> Observable.<AutomationFB>create(subscriber -> {
                    subscriber.onNext(makeScript());
                    subscriber.onCompleted();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                SelectThresholdScriptActivity::onScriptMade,
                SelectThresholdScriptActivity::onError
        );
    }

    /**
     * All three fields must be set before start, because the restartable reads them only when it
     * runs.
     */
    public void makeNewScript(ReadingTypeFB selectedType, String direction, float value) {
        this.selectedType = selectedType;
        this.direction = direction;
        this.value = value;
        start(MAKE_SCRIPT);
    }

    /**
     * Always returns an active automation of type "trigger". A JSONException while building the
     * triggers is only printed, and the automation then has no triggers set.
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
     * Produces a list with exactly one "reading" trigger. Its condition maps "reading_type" to the
     * reading type's name, "threshold" to the value, and "threshold_direction" to the direction.
     * For example, a value of 8.2 with a given direction is stored as those two entries beside the
     * type name.
     */
    private RealmList<AutomationTriggerFB> makeTriggers() throws JSONException {
        RealmList<AutomationTriggerFB> triggers = new RealmList<>();
        AutomationTriggerFB trigger = new AutomationTriggerFB();
        trigger.setType("reading");
        HashedMap<String , Object> condition = new HashedMap<>();
        condition.put("reading_type", selectedType.getName());
        condition.put("threshold", value);
        condition.put("threshold_direction", direction);
        trigger.setCondition(condition);
        triggers.add(trigger);
        return triggers;
    }
}

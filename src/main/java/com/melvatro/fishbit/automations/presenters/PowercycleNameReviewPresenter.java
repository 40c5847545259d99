/*
 * Saves a power-cycle automation to the server. sendToAPI stores the automation and chooses
 * between two restartables registered in onCreate: one creates a new automation, the other
 * replaces an existing one by id. Both wrap the automation for the current tank, run on the io
 * scheduler, and report through the same view callbacks on the main thread.
 */
package com.melvatro.fishbit.automations.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.automations.activities.PowercycleNameReviewActivity;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.services.AutomationsService;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PowercycleNameReviewPresenter extends RxPresenter<PowercycleNameReviewActivity> {

    private static final int POST_AUTOMATION = 0;
    private static final int PUT_AUTOMATION = 1;
    /**
     * Both restartables read this field, so it must be set before either is started.
     */
    private AutomationFB automation;
    private String tankId = FishBitApplication.getInstance().getTank().getId();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(POST_AUTOMATION,
                () -> getAutomationsService().postAutomation(tankId, automation.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                PowercycleNameReviewActivity::onSuccess,
                PowercycleNameReviewActivity::onError
        );

        restartableFirst(PUT_AUTOMATION,
                () -> getAutomationsService().updateAutomation(tankId, automation.getId(), automation.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                PowercycleNameReviewActivity::onSuccess,
                PowercycleNameReviewActivity::onError
        );
    }

    public void sendToAPI(AutomationFB automation) {
        this.automation = automation;
        // A null id means the server has not stored this automation yet, so it is posted; any id
        // sends a PUT to that id.
        if(automation.getId() == null) {
            start(POST_AUTOMATION);
        }else {
            start(PUT_AUTOMATION);
        }
    }

    /**
     * Creates a new Retrofit proxy on each call rather than caching one.
     */
    private AutomationsService getAutomationsService() {
        return FishBitApplication.getInstance()
                .getRetrofit()
                .create(AutomationsService.class);
    }
}

/*
 * Shares, updates or disables a user's shared schedule through the automations service. Each
 * public method stores the schedule, plus its wrapped form for share and update, then starts a
 * restartableFirst whose factory reads those fields when it runs. Each action has its own success
 * callback, and any failure goes to the view's onError.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.SharedAutomationFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.equipment.activities.ShareScheduleActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareSchedulePresenter extends RxPresenter<ShareScheduleActivity> {
    /**
     * Holds the last schedule passed in; UPDATE_SCHEDULE and DISABLE_SCHEDULE take its id from
     * here.
     */
    private SharedAutomationFB automationToShare;
    /**
     * Set by shareSchedule and updateSchedule; disableSchedule leaves it unchanged.
     */
    private SharedAutomationFB.WrappedShareAutomationFB wrappedShareAutomationFB;
    private static final int SHARE_SCHEDULE = 1;
    private static final int UPDATE_SCHEDULE = 2;
    private static final int DISABLE_SCHEDULE = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(SHARE_SCHEDULE,
                () -> getAutomationService().shareSchedule(wrappedShareAutomationFB)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ShareScheduleActivity::onScheduleShared,
                ShareScheduleActivity::onError);
        restartableFirst(UPDATE_SCHEDULE,
                () -> getAutomationService().updateSchedule(automationToShare.getId(), wrappedShareAutomationFB)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ShareScheduleActivity::onScheduleUpdated,
                ShareScheduleActivity::onError);
        restartableFirst(DISABLE_SCHEDULE,
                () -> getAutomationService()
                        .disableSchedule(automationToShare.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ShareScheduleActivity::onScheduleDeleted,
                ShareScheduleActivity::onError);

    }

    /**
     * Creates a new service proxy from the app's shared Retrofit instance each time a factory
     * runs.
     */
    private AutomationsService getAutomationService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    public void shareSchedule(SharedAutomationFB shareAutomationFB) {
        automationToShare = shareAutomationFB;
        wrappedShareAutomationFB = shareAutomationFB.wrap();
        start(SHARE_SCHEDULE);
    }

    public void disableSchedule(SharedAutomationFB sharedAutomationFB) {
        automationToShare = sharedAutomationFB;
        start(DISABLE_SCHEDULE);
    }

    public void updateSchedule(SharedAutomationFB sharedAutomationFB) {
        automationToShare = sharedAutomationFB;
        wrappedShareAutomationFB = sharedAutomationFB.wrap();
        start(UPDATE_SCHEDULE);
    }
}

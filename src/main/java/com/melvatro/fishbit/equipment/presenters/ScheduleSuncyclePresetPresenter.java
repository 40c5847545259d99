/*
 * Loads schedule presets for a preset picker from three sources: configuration defaults for a
 * product, the user's own shared schedules, and public shared schedules found by share id or by
 * name. Each request method stores its input in a field and starts a restartableFirst whose
 * factory reads that field when it runs. Shared-automation results become SchedulePresetFB lists
 * by copying each entry's name onto its schedule. Failures are only logged; the view gets no
 * callback for them.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;
import android.util.Log;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ConfigurationsDefaultsFB;
import com.melvatro.fishbit.commons.models.SchedulePresetFB;
import com.melvatro.fishbit.commons.models.SharedAutomationFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.ConfigurationService;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncyclePresetActivity;

import java.util.ArrayList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScheduleSuncyclePresetPresenter extends RxPresenter<ScheduleSuncyclePresetActivity> {

    /**
     * Joined with the product to form the defaults key; e.g. product "abc" requests
     * "automations_presets_abc".
     */
    private static final String PRESET_PREFIX = "automations_presets_";
    private static final int DEFAULTS = 1;
    private static final int SCHEDULE_MINE = 2;
    private static final int SCHEDULE_PUBLIC_BY_SHARE_ID = 3;
    private static final int SCHEDULE_ALL_PUBLIC = 4;

    /**
     * Set by requestDefaultPresets before DEFAULTS starts; if it is null, string concatenation
     * makes the key end in "null".
     */
    private String product;
    /**
     * Starts empty. requestAllPublicSchedule resets it to "", so a name search does not reuse
     * the last share id.
     */
    private String searchString = "";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(DEFAULTS,
                () -> getConfigurationsService()
                        .getDefaults(PRESET_PREFIX + product)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(ConfigurationsDefaultsFB::getSchedules),
                ScheduleSuncyclePresetActivity::onDefaultPresets,
                (target, error) -> Log.e("default presets", "error getting default schedule presets", error));

        restartableFirst(SCHEDULE_MINE,
                () -> getAutomationService()
                        .getUserSharedSchedule()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(automations -> {
                            // A fresh list for each response; an empty response gives an empty
                            // list.
                            List<SchedulePresetFB> presets = new ArrayList<>();
                            for (SharedAutomationFB sharedSchedule : automations) {
                                SchedulePresetFB schedule = sharedSchedule.getSchedule();
                                // The shared automation's name overwrites the schedule's own name,
                                // so the view shows the shared title.
                                schedule.setName(sharedSchedule.getName());
                                presets.add(schedule);
                            }
                            return presets;
                        }),
                ScheduleSuncyclePresetActivity::onUserPresetLoaded,
                (target, error) -> Log.e("default presets", "error getting User's schedule presets", error));

        restartableFirst(SCHEDULE_PUBLIC_BY_SHARE_ID,
                () -> getAutomationService()
                        .getUserSharedScheduleByShareId(searchString)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(automation -> {
                            List<SchedulePresetFB> presets = new ArrayList<>();
                            // A null result becomes an empty list rather than an error, so the
                            // view still gets onPublicPresetByShareIdLoaded.
                            if (automation != null) {
                                SchedulePresetFB schedule = automation.getSchedule();
                                schedule.setName(automation.getName());
                                presets.add(schedule);
                            }
                            return presets;
                        }),
                ScheduleSuncyclePresetActivity::onPublicPresetByShareIdLoaded,
                (target, error) -> Log.e("default presets", "error getting public schedule presets by share Id", error));

        restartableFirst(SCHEDULE_ALL_PUBLIC,
                () -> getAutomationService()
                        .getUserSharedScheduleByName(searchString)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(automations -> {
                            List<SchedulePresetFB> presets = new ArrayList<>();
                            for (SharedAutomationFB sharedSchedule : automations) {
                                SchedulePresetFB schedule = sharedSchedule.getSchedule();
                                schedule.setName(sharedSchedule.getName());
                                presets.add(schedule);
                            }
                            return presets;
                        }),
                ScheduleSuncyclePresetActivity::onPublicPresetLoaded,
                (target, error) -> Log.e("default presets", "error getting User's schedule presets", error));
    }

    private ConfigurationService getConfigurationsService() {
        return FishBitApplication.getInstance().getRetrofit().create(ConfigurationService.class);
    }

    private AutomationsService getAutomationService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    /**
     * product must be stored before start because the DEFAULTS factory reads it only when it runs.
     */
    public void requestDefaultPresets(String product) {
        this.product = product;
        start(DEFAULTS);
    }

    public void requestUserSchedules() {
        start(SCHEDULE_MINE);
    }

    /**
     * The share id stays in searchString until requestAllPublicSchedule clears it.
     */
    public void requestPublicSchedule(String shareId) {
        this.searchString = shareId;
        start(SCHEDULE_PUBLIC_BY_SHARE_ID);
    }

    public void requestAllPublicSchedule() {
        this.searchString = "";
        start(SCHEDULE_ALL_PUBLIC);
    }
}

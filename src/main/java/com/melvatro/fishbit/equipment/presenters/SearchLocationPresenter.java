/*
 * Fetches the configuration service's geolocation defaults and passes the recommended locations to
 * the location view once requestDefaultLocations starts the request. The replaying restartable
 * keeps the result, so a recreated view receives it again. Failures are only logged.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;
import android.util.Log;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ConfigurationsDefaultsFB;
import com.melvatro.fishbit.commons.services.ConfigurationService;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationLocationActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchLocationPresenter extends RxPresenter<ScheduleGeolocationLocationActivity> {

    private static final int DEFAULTS = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The map follows observeOn, so extracting the recommended locations happens on the main
        // thread.
        restartableReplay(DEFAULTS,
                () -> getConfigurationsService()
                    .getGeolocationDefaults()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ConfigurationsDefaultsFB::getRecommendedLocations),
                ScheduleGeolocationLocationActivity::onDefaultLocations,
                (target, error) -> Log.e("default geolocations", "error getting default geolocations", error));
    }

    private ConfigurationService getConfigurationsService() {
        return FishBitApplication.getInstance().getRetrofit().create(ConfigurationService.class);
    }

    public void requestDefaultLocations() {
        start(DEFAULTS);
    }

}

/*
 * Filters the time zone list as the user types into a search field. setUpSearch turns the field's
 * text changes into a stream, waits for a 250 ms pause in typing and hands each settled query to
 * the view's filterTimeZones on the main thread.
 */
package com.melvatro.fishbit.settings.presenters;

import android.os.Bundle;
import android.widget.EditText;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.services.TanksServiceFB;
import com.melvatro.fishbit.settings.activities.SelectTimeZoneActivity;
import com.melvatro.fishbit.utils.rx.RxEditText;

import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectTimeZonePresenter extends RxPresenter<SelectTimeZoneActivity> {

    private static final int SEARCH_DEBOUNCE = 0;
    private TanksFB tank;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    public void setUpSearch(EditText searchEditText) {
        Observable<String> listObservable = RxEditText.textChanges(searchEditText);
        // Latest-cache keeps only the last query, so a reattached view filters again with it; an
        // error calls filterTimeZones with null instead of a query. Typing "Eu" and then "Eur"
        // within 250 ms yields only "Eur".
        restartableLatestCache(SEARCH_DEBOUNCE,
                () -> listObservable.debounce(250, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                SelectTimeZoneActivity::filterTimeZones,
                (activity, throwable) -> activity.filterTimeZones(null));

        start(SEARCH_DEBOUNCE);
    }

    private TanksServiceFB getTankService() {
        return FishBitApplication.getInstance().getRetrofit().create(TanksServiceFB.class);
    }
}

/*
 * Runs species searches for SearchLifeActivity. searchFor stores the query and starts the single
 * restartable request, whose factory reads that field, calls the search service and delivers the
 * list or the error on the main thread to the activity.
 */
package com.melvatro.fishbit.life.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.services.LifeService;
import com.melvatro.fishbit.life.activities.SearchLifeActivity;

import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchLifePresenter extends RxPresenter<SearchLifeActivity> {

    private static final int SEARCH_REQUEST = 0;
    private String query;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Starting the request again for a new query stops the previous subscription, so only the
        // latest query's result is delivered.
        restartableLatestCache(SEARCH_REQUEST,
                () -> getLifeService().searchForLife(query)
                        .debounce(350, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                SearchLifeActivity::onSearchSuccess, SearchLifeActivity::onSearchError);
    }

    public void searchFor(String query) {
        // The query must be stored before start, because the factory reads this field when it
        // subscribes.
        this.query = query;
        start(SEARCH_REQUEST);
    }

    private LifeService getLifeService() {
        return FishBitApplication.getInstance().getRetrofit().create(LifeService.class);
    }

}

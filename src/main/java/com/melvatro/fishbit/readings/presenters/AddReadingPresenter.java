/*
 * Sends manual readings and new reading types to the readings service, loads a tank's reading
 * types, and delivers the results to AddReadingActivity. Each public method stores its arguments
 * in fields and then starts a restartable registered in onCreate, whose factory reads those fields
 * when it runs. tankID, the reading and the reading type go into saved state and come back from
 * it, so a restarted request finds them again. Network calls run on the io scheduler, and results
 * come back on the main thread.
 */
package com.melvatro.fishbit.readings.presenters;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.readings.activities.AddReadingActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddReadingPresenter extends RxPresenter<AddReadingActivity>{

    /**
     * Restartable ids; each must be unique within this presenter, since start looks the factory up
     * by id.
     */
    private static final int SUBMIT_REQUEST = 1;
    private static final int READING_TYPES_REQUEST = 2;
    private static final int SUBMIT_READING_TYPE = 3;


    private String tankID;
    private SingleReadingFB singleReading;
    private ReadingTypeFB readingType;

    /**
     * Keeps the reading's timestamp to the millisecond in saved state.
     */
    private static final Gson STATE_GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // A presenter restored after its process was killed restarts the requested ids below, so
        // the fields they read come back first.
        if (savedState != null) {
            tankID = savedState.getString("tankID");
            // Parses the JSON string that onSave wrote back into a reading, using the same date
            // pattern.
            singleReading = STATE_GSON.fromJson(savedState.getString("singleReading"), SingleReadingFB.class);
            readingType = savedState.getParcelable("readingType");
        }

        // restartableReplay replays every emitted result and error once a view is attached, so a
        // submission that finished while the activity was away still reaches it.
        restartableReplay(SUBMIT_REQUEST,
                ()-> getReadingsService().submitManualReading(tankID, singleReading.wrap())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()),
                AddReadingActivity::onPostSuccess,
                AddReadingActivity::onError
        );

        // restartableLatestCache keeps only the latest types result and hands it again to each
        // newly attached view.
        restartableLatestCache(READING_TYPES_REQUEST,
                ()-> getReadingsService().getReadingTypes(tankID)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()),
                AddReadingActivity::onLoadingTypesSuccess,
                AddReadingActivity::onError
        );

        restartableReplay(SUBMIT_READING_TYPE,
                ()-> getReadingsService().submitNewReadingType(tankID, readingType.wrap())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()),
                AddReadingActivity::onPostReadingTypeSuccess,
                AddReadingActivity::onError
        );
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        state.putString("tankID", tankID);
        // The reading is stored as a JSON string through STATE_GSON, while readingType goes in as
        // a Parcelable.
        state.putString("singleReading", STATE_GSON.toJson(singleReading));
        state.putParcelable("readingType", readingType);
    }

    /**
     * The fields must be set before start, because the factory lambda reads them only when the
     * restartable runs.
     */
    public void submitNewReading(String tankID, SingleReadingFB singleReading){
        this.tankID = tankID;
        this.singleReading = singleReading;
        start(SUBMIT_REQUEST);
    }

    public void submitNewReadingType(String tankID, ReadingTypeFB readingType){
        this.tankID = tankID;
        this.readingType = readingType;
        start(SUBMIT_READING_TYPE);
    }

    public void requestReadingTypes(String tankID){
        this.tankID = tankID;
        start(READING_TYPES_REQUEST);
    }

    /**
     * Builds a service proxy from the application's Retrofit instance on each call.
     */
    private ReadingsServiceFB getReadingsService(){
        return FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class);
    }
}

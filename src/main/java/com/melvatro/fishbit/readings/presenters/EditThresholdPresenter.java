/*
 * Updates or deletes a reading type through the readings service and reports the outcome to
 * EditThresholdActivity. Both public methods fill tankID and readingType before starting their
 * restartable, whose factory reads those fields. Nothing here is written to or read from saved
 * state, so these two calls are the only place the fields get values.
 */
package com.melvatro.fishbit.readings.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.readings.activities.EditThresholdActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditThresholdPresenter extends RxPresenter<EditThresholdActivity> {

    private static final int UPDATE_READING_TYPE = 1;
    private static final int DELETE_READING_TYPE = 2;


    private String tankID;
    private ReadingTypeFB readingType;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // restartableReplay replays the update result to any view attached later.
        restartableReplay(UPDATE_READING_TYPE,
                ()-> getReadingsService().updateReadingType(tankID, readingType.getId(), readingType.wrap())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()),
                EditThresholdActivity::onSubmitSuccess,
                EditThresholdActivity::onError
        );

        // restartableFirst delivers only the first result or error of each start, so the activity
        // gets a single delete outcome.
        restartableFirst(DELETE_READING_TYPE,
                ()-> getReadingsService().deleteReadingType(tankID, readingType.getId())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()),
                EditThresholdActivity::onDeleteSuccess,
                EditThresholdActivity::onDeleteError
        );
    }

    public void updateReadingType(String tankID, ReadingTypeFB readingType){
        this.tankID = tankID;
        this.readingType = readingType;
        start(UPDATE_READING_TYPE);
    }

    private ReadingsServiceFB getReadingsService(){
        return FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class);
    }

    /**
     * The tank id comes from the application's current tank rather than a parameter, so getTank()
     * must return a tank when this is called.
     */
    public void deleteReadingType(ReadingTypeFB selectedReadingType) {
        this.tankID = FishBitApplication.getInstance().getTank().getId();
        this.readingType = selectedReadingType;
        start(DELETE_READING_TYPE);
    }
}

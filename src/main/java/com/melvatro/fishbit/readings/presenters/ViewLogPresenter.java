/*
 * Shows the log of one reading type by first emitting up to 100 cached readings from Realm, then
 * fetching newer readings from the service and saving them. requestReadings resets the latest
 * timestamp and starts the database restartable. Each database emission goes to the activity,
 * moves lastestData to the newest cached timestamp, and starts the network request, whose result
 * is copied into Realm. Because the Realm query is a live observable, a save can cause another
 * database emission, which starts another fetch from the new latest timestamp.
 */
package com.melvatro.fishbit.readings.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.readings.activities.ViewLogActivity;
import com.melvatro.fishbit.utils.ReadingsUtils;

import io.realm.Realm;
import io.realm.Sort;

import java.util.LinkedHashMap;
import java.util.List;

import nucleus.presenter.RxPresenter;

import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewLogPresenter extends RxPresenter<ViewLogActivity> {

    private static final int READINGS_REQUEST = 1;
    private static final int READINGS_DB = 3;

    private Realm realm;
    private String tankID;
    private String lastestData;

    private String readingType;
    private int sampleCount;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // One Realm instance per presenter, opened here and closed in onDestroy; the log query
        // runs on it.
        realm = Realm.getDefaultInstance();

        // tankID, sampleCount and lastestData are read when the request starts, so the timestamp
        // set by the database callback just before start is the one sent.
        restartableLatestCache(READINGS_REQUEST,
                ()-> getReadingsService().getReadings(tankID, sampleCount, lastestData, new String[]{readingType})
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, map) -> saveToDB(map),
                ViewLogActivity::onError
        );

        restartableLatestCache(READINGS_DB,
                ()-> getReadingsFromDB(readingType)
                                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, map) -> {
                    activity.onSuccess(map);
                    updateLatestData(map);
                    start(READINGS_REQUEST);
                },(activity, throwable) -> start(READINGS_REQUEST)
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void saveToDB(LinkedHashMap<String, List<SingleReadingFB>> map){
        // The transaction runs off the main thread on the Realm instance passed to execute. The
        // success callback does nothing, and failures are only printed.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<SingleReadingFB> list = ReadingsUtils.joinReadingsHashMap(map);
                // copyToRealm adds copies of the fetched readings; readings repeated by id are
                // dropped on read by distinct("id").
                realm.copyToRealm(list);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() { }
        }, Throwable::printStackTrace);
    }

    private Observable<LinkedHashMap<String,List<SingleReadingFB>>> getReadingsFromDB(String readingType){
        return realm.where(SingleReadingFB.class)
                .equalTo("readingType", readingType)
                .findAllSorted("timestamp", Sort.DESCENDING)
                .distinct("id")
                .asObservable()
                .map((data) -> {
                    // Caps the map at the newest 100 readings: 250 matches give 100, and 40 give
                    // 40.
                    int size = data.size();
                    int count = data.size() > 100 ? 100 : size;
                    LinkedHashMap<String, List<SingleReadingFB>> map = new LinkedHashMap<>();
                    map.put(readingType, data.subList(0, count));
                    return map;
                }).distinct();

    }

    private void updateLatestData(LinkedHashMap<String, List<SingleReadingFB>> map){
        List<SingleReadingFB> list = ReadingsUtils.joinReadingsHashMap(map);
        if(list.size()>0){
            // The first element is the newest because the query sorts by timestamp descending; its
            // time is sent as an ISO string in UTC.
            lastestData = list.get(0).getTimestampAsDate().withZone(DateTimeZone.UTC).toString();
        }
    }

    public void requestReadings(String tankID, int sampleCount, String readingType){
        this.tankID = tankID;
        this.sampleCount = sampleCount;
        this.readingType = readingType;
        this.lastestData = null;

        start(READINGS_DB);
    }

    private ReadingsServiceFB getReadingsService(){
        return FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class);
    }
}

/*
 * Loads readings for a tank over a chosen period, showing cached Realm readings first and then
 * fetching newer ones from the service. requestReadingsFor sets the tank, types and period, clears
 * latestData, and starts the database restartable. While first is still true, the first database
 * emission goes to the activity and also starts the network request. saveToDB clears first, stores
 * the fetched readings, and reruns the database query on success, so the display refreshes without
 * a second fetch. Reading types load separately through requestReadingTypes.
 */
package com.melvatro.fishbit.readings.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.PeriodFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.readings.activities.ViewReadingActivity;
import com.melvatro.fishbit.utils.ReadingsUtils;

import io.realm.Realm;
import io.realm.Sort;

import java.util.LinkedHashMap;
import java.util.List;

import nucleus.presenter.RxPresenter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewReadingPresenter extends RxPresenter<ViewReadingActivity> {

    private static final int READINGS_REQUEST = 1;
    private static final int READING_TYPES_REQUEST = 2;
    private static final int READINGS_DB = 3;

    private Realm realm;
    private String tankID;
    private String latestData;
    private String[] readingTypes;
    private PeriodFB period;

    /**
     * Stays true until a network result is saved, which limits each requestReadingsFor call to one
     * fetch triggered by a database pass.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        realm = Realm.getDefaultInstance();

        // restartableFirst passes only the first result or error of each start to the activity, so
        // doneFetching is reported once per fetch.
        restartableFirst(READINGS_REQUEST,
                ()-> getReadingsService().getReadings(tankID, period.getValue(), latestData, readingTypes)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, map) -> {
                    activity.doneFetching(true);
                    saveToDB(map);
                },
                (activity, throwable) -> {
                    activity.doneFetching(false);
                    activity.onError(throwable, period);
                }
        );

        restartableFirst(READINGS_DB,
                ()-> getReadingsFromDB(readingTypes[0], period)
                                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, map) ->{
                    //You have to be able to show the latest reading that was taken from the local db
                    activity.onSuccess(map, period);

                    if(first)
                        start(READINGS_REQUEST);
                },(activity, throwable) -> start(READINGS_REQUEST)
        );

        restartableFirst(READING_TYPES_REQUEST,
                ()-> getReadingsService().getReadingTypes(tankID)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()),
                ViewReadingActivity::onLoadingTypesSuccess,
                ViewReadingActivity::onError
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void updateLatestData(LinkedHashMap<String, List<SingleReadingFB>> map){
        List<SingleReadingFB> list = ReadingsUtils.joinReadingsHashMap(map);
        if(list.size()>0){
            latestData = list.get(0).getTimestampAsDate().withZone(DateTimeZone.UTC).toString();
        }
    }

    private void saveToDB(LinkedHashMap<String, List<SingleReadingFB>> map){
        // Cleared before saving so the database pass that follows the save does not fetch again.
        first = false;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<SingleReadingFB> list = ReadingsUtils.joinReadingsHashMap(map);
                realm.copyToRealm(list);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The presenter may already be destroyed and its Realm closed by the time the
                // async transaction finishes, so the rerun is skipped then.
                if (!realm.isClosed()) start(READINGS_DB);
            }
        }, Throwable::printStackTrace);
    }

    private Observable<LinkedHashMap<String,List<SingleReadingFB>>> getReadingsFromDB(String readingType, PeriodFB period){
        // A date-range period keeps readings from the last getDayCount days plus 12 extra hours up
        // to now; for example, 7 days covers the past 180 hours. Other periods take the newest N
        // readings, where N is the period value parsed as an integer.
        if(period.isDateRange()){
            return realm.where(SingleReadingFB.class)
                    .equalTo("readingType", readingType)
                    .between("timestamp", DateTime.now().minusDays(period.getDayCount()).minusHours(12).toDate(), DateTime.now().toDate())
                    .findAllSorted("timestamp", Sort.DESCENDING)
                    .distinct("id")
                    .asObservable()
                    .map((data) -> {
                        LinkedHashMap<String, List<SingleReadingFB>> map = new LinkedHashMap<>();
                        map.put(readingType, data);
                        return map;
                    });
        }else {
            return realm.where(SingleReadingFB.class)
                    .equalTo("readingType", readingType)
                    .findAllSorted("timestamp", Sort.DESCENDING)
                    .distinct("id")
                    .asObservable()
                    .map((data) -> {
                        // getValue must be a decimal integer string here; otherwise parseInt
                        // throws inside map, and the restartable's error handler runs.
                        int count = Integer.parseInt(period.getValue());
                        // With a value of 50 and 30 cached readings the sublist holds 30; with 80
                        // cached readings it is cut to the newest 50.
                        int size = data.size() > count ? count : data.size();
                        List<SingleReadingFB> subList = data.subList(0, size);
                        LinkedHashMap<String, List<SingleReadingFB>> map = new LinkedHashMap<>();
                        map.put(readingType, subList);
                        return map;
                    });
        }
    }

    /**
     * readingTypes is varargs: the service gets all of them but the database query uses only
     * readingTypes[0], so at least one must be passed.
     */
    public void requestReadingsFor(String tankID, PeriodFB period, String... readingTypes){
        this.first = true;
        this.tankID = tankID;
        this.readingTypes = readingTypes;
        this.period = period;
        this.latestData = null;

        start(READINGS_DB);
    }

    public void requestReadingTypes(String tankID){
        this.tankID = tankID;
        start(READING_TYPES_REQUEST);
    }

    private ReadingsServiceFB getReadingsService(){
        return FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class);
    }
}

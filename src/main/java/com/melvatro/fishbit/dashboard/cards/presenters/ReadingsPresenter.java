/*
 * Shows a tank's sensor readings and reading types, each first from Realm and then from the
 * server. getReadingsFor stores the tank and the types and starts the database read. Its first
 * result is shown and, while first is set, also starts the network fetch, whose saved response
 * restarts the database read. getReadingTypesFor shows stored types when there are any, always
 * fetches them afresh, and upserts the response. tankID and readingTypes are kept in saved state
 * so that restored restartables can rebuild their queries.
 */
package com.melvatro.fishbit.dashboard.cards.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.dashboard.cards.ReadingsFragment;
import com.melvatro.fishbit.utils.ReadingsUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadingsPresenter extends RxPresenter<ReadingsFragment> {

    private static final int READINGS_REQUEST = 1;
    private static final int READINGS_DB = 2;
    private static final int READING_TYPES_REQUEST = 3;
    private static final int READING_TYPES_DB = 4;
    private Realm realm;
    /**
     * Types to query, read by both the network and the database readings factories.
     */
    private String[] readingTypes;
    /**
     * True until a readings response is saved; while it holds, each database result starts a
     * server fetch.
     */
    private boolean first = true;
    private String tankID;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Restored before the restartables are registered, because restartables restarted after a
        // restore read these fields.
        if (savedState != null) {
            tankID = savedState.getString("tankID");
            readingTypes = savedState.getStringArray("readingTypes");
        }

        realm = Realm.getDefaultInstance();

        restartableFirst(READINGS_REQUEST,
                () -> getReadingsService().getReadings(tankID, 1, null, readingTypes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (home, response) -> {
                    home.loadDone(true);
                    saveToDB(response);
                },
                (home, error) -> {
                    home.loadDone(false);
                    home.onLoadingError(error);
                });

        restartableFirst(READING_TYPES_REQUEST,
                () -> getReadingsService().getReadingTypes(tankID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (home, readingTypes) -> {
                    home.onLoadingTypesSuccess(readingTypes);
                    // The view is updated before the copy is stored; copyToRealmOrUpdate
                    // overwrites stored types that have the same primary key.
                    realm.executeTransactionAsync(r -> r.copyToRealmOrUpdate(readingTypes),
                            () -> {
                            },
                            Throwable::printStackTrace);
                },
                (home, error) -> {
                    home.loadDone(false);
                    home.onLoadingError(error);
                });

        restartableFirst(READINGS_DB,
                () -> getReadingsFromDB(readingTypes).observeOn(AndroidSchedulers.mainThread()),
                (home, readings) -> {
                    home.onLoadingSuccess(readings);
                    if (first) {
                        start(READINGS_REQUEST);
                    }
                },
                (home, error) -> {
                    // A failed database read still falls back to the server.
                    start(READINGS_REQUEST);
                });

        restartableFirst(READING_TYPES_DB,
                () -> getReadingTypesFromDB().observeOn(AndroidSchedulers.mainThread()),
                (home, readingTypes) -> {
                    // An empty store is not shown, so the view keeps its state until the server
                    // answers.
                    if (readingTypes.size() > 0) {
                        home.onLoadingTypesDbSuccess(readingTypes);
                    }
                    start(READING_TYPES_REQUEST);
                },
                (home, error) -> {
                    start(READING_TYPES_REQUEST);
                });
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        state.putString("tankID", tankID);
        state.putStringArray("readingTypes", readingTypes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void saveToDB(LinkedHashMap<String, List<SingleReadingFB>> response) {
        // Cleared so the database read restarted after the commit only redisplays.
        first = false;
        // The success callback skips the restart when onDestroy has already closed the Realm.
        realm.executeTransactionAsync(r -> r.copyToRealm(ReadingsUtils.joinReadingsHashMap(response)),
                () -> { if (!realm.isClosed()) start(READINGS_DB); },
                Throwable::printStackTrace);
    }

    private Observable<LinkedHashMap<String, List<SingleReadingFB>>> getReadingsFromDB(String[] readingTypes) {
        // Builds (readingType = t1 OR readingType = t2 ...) AND timestamp within the last day. For
        // types {"ph", "temp"}, that is two equalTo clauses joined by one or.
        RealmQuery<SingleReadingFB> readingsQuery = realm.where(SingleReadingFB.class).beginGroup();

        for (int i = 0; i < readingTypes.length; i++) {
            readingsQuery.equalTo("readingType", readingTypes[i]);
            if (i < readingTypes.length - 1) readingsQuery.or();
        }
        readingsQuery.endGroup();// Important that readingTypes are wrapped into a group or the query will return wrong results.
        // Readings should not be older than 24 hours
        readingsQuery.greaterThan("timestamp", DateTime.now().minus(Duration.standardDays(1)).toDate());

        return readingsQuery.findAllSorted("timestamp", Sort.DESCENDING)
                .asObservable()
                .map(readings -> {
                    LinkedHashMap<String, List<SingleReadingFB>> readingsMap = new LinkedHashMap<>();
                    for (SingleReadingFB readingFB : readings) {
                        if (!readingsMap.containsKey(readingFB.getReadingType())) {
                            List<SingleReadingFB> readingsList = new LinkedList<>();
                            readingsList.add(readingFB);
                            readingsMap.put(readingFB.getReadingType(), readingsList);
                        }
                    }
                    return readingsMap;
                })
                .distinctUntilChanged();
    }

    private Observable<RealmResults<ReadingTypeFB>> getReadingTypesFromDB() {
        return realm.where(ReadingTypeFB.class)
                .findAll().asObservable();
    }

    public void getReadingsFor(String tankId, String... readingTypes) {
        // Re-arming first makes cached readings show at once, followed by one fresh fetch.
        first = true;
        this.tankID = tankId;
        this.readingTypes = readingTypes;
        start(READINGS_DB);
    }

    private ReadingsServiceFB getReadingsService() {
        return FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class);
    }

    public void getReadingTypesFor(String tankID) {
        this.tankID = tankID;
        first = true;
        start(READING_TYPES_DB);
    }
}

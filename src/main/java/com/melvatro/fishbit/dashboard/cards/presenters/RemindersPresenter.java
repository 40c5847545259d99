/*
 * Shows the reminders from Realm and refreshes them from the server. requestReminders starts the
 * database read; while first is set, each result also starts the network fetch. A saved response
 * restarts the database read, which no longer fetches. The Realm opened in onCreate is shared by
 * both paths and closed in onDestroy.
 */
package com.melvatro.fishbit.dashboard.cards.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.commons.services.RemindersServiceFB;
import com.melvatro.fishbit.dashboard.cards.RemindersFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemindersPresenter extends RxPresenter<RemindersFragment> {

    private static final int REMINDERS_REQUEST = 1;
    private static final int REMINDERS_DB = 2;
    private Realm realm;
    /**
     * True until a server response is saved; while it holds, each database result starts a fetch.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        realm = Realm.getDefaultInstance();

        restartableLatestCache(REMINDERS_REQUEST,
                () -> getRemindersService().getReminders()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (home, response) -> {
                    home.loadDone(true);
                    saveToDB(response);
                },
                (home, error) -> {
                    home.loadDone(false);
                    home.onError(error);
                });

        restartableLatestCache(REMINDERS_DB, () ->
                getRemindersFromDB().observeOn(AndroidSchedulers.mainThread()),
                (home, response) -> {
                    home.onSuccess(response);
                    // Without this check, the reload that follows each save would fetch again and
                    // loop.
                    if (first) start(REMINDERS_REQUEST);
                },
                RemindersFragment::onError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    private void saveToDB(List<ReminderFB> response) {
        // Cleared before saving, so the reload after commit does not fetch again.
        first = false;
        // Deletion and insertion run in one transaction. The list is reloaded after it commits,
        // unless the Realm was closed meanwhile.
        realm.executeTransactionAsync(r -> {
                    r.where(ReminderFB.class).findAll().deleteAllFromRealm();
                    r.copyToRealmOrUpdate(ReminderFB.prepperListForRealm(response));
                },
                () -> { if (!realm.isClosed()) start(REMINDERS_DB); },
                Throwable::printStackTrace);
    }

    private Observable<RealmResults<ReminderFB>> getRemindersFromDB() {
        // debounce holds each result until 250 ms pass with no newer one, so a burst of Realm
        // change notices reaches the view as one update.
        return realm.where(ReminderFB.class).findAll().asObservable().debounce(250L, TimeUnit.MILLISECONDS);
    }

    public void requestReminders() {
        // Re-arming first makes this call show stored reminders and then fetch fresh ones once.
        first = true;
        start(REMINDERS_DB);
    }

    private RemindersServiceFB getRemindersService() {
        return FishBitApplication.getInstance().getRetrofit().create(RemindersServiceFB.class);
    }
}

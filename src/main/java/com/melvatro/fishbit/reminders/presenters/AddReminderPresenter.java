/*
 * Sends insert, update and delete requests for one reminder to the remote reminders service and
 * delivers each result to the attached screen. Each public method first stores the reminder, then
 * starts the matching restartable request, whose factory reads that stored reminder. Requests run
 * on the io scheduler and report back on the main thread. restartableReplay also hands the last
 * result to a screen that reattaches. The stored reminder is saved in the state bundle and read
 * back when the presenter is recreated.
 */
package com.melvatro.fishbit.reminders.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.commons.services.RemindersServiceFB;
import com.melvatro.fishbit.reminders.activities.AddReminderActivity;

import io.realm.Realm;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddReminderPresenter extends RxPresenter<AddReminderActivity> {

    /**
     * Opened in onCreate and closed in onDestroy, so it lives exactly as long as the presenter.
     */
    private Realm realm;
    /**
     * Shared by all three request factories, and read at the moment a request starts, not when it
     * is defined.
     */
    private ReminderFB selectedReminder;

    /**
     * These ids tie each start call to the factory registered for it in onCreate.
     */
    private static final int DELETE_REMINDER_REQUEST = 1;
    private static final int INSERT_REMINDER_REQUEST = 2;
    private static final int UPDATE_REMINDER_REQUEST = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        this.realm = Realm.getDefaultInstance();
        // A presenter restored after its process was killed restarts the requested ids below, so
        // the field it reads comes back first.
        if (savedState != null) {
            selectedReminder = savedState.getParcelable("selectedReminder");
        }

        // Insert and update both report to the same success and error callbacks on the screen.
        restartableReplay(INSERT_REMINDER_REQUEST, () ->
                        getReminderService().insertReminder(selectedReminder.wrap())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                AddReminderActivity::onInsertSuccess,
                AddReminderActivity::onInsertError
        );

        restartableReplay(UPDATE_REMINDER_REQUEST, () ->
                        getReminderService().updateReminder(selectedReminder.getId(), selectedReminder.wrap())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                AddReminderActivity::onInsertSuccess,
                AddReminderActivity::onInsertError
        );

        restartableReplay(DELETE_REMINDER_REQUEST, () ->
                        getReminderService().deleteReminder(selectedReminder.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                AddReminderActivity::onDeleteSuccess,
                AddReminderActivity::onDeleteError
        );
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        // Saved here so that onCreate can read it back before any restarted request calls its
        // factory.
        state.putParcelable("selectedReminder", selectedReminder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * The field must be assigned before start, because start runs the factory that reads it.
     */
    public void delete(ReminderFB selectedReminder) {
        this.selectedReminder = selectedReminder;
        start(DELETE_REMINDER_REQUEST);
    }

    public void insert(ReminderFB selectedReminder) {
        this.selectedReminder = selectedReminder;
        start(INSERT_REMINDER_REQUEST);
    }

    public void update(ReminderFB selectedReminder) {
        this.selectedReminder = selectedReminder;
        start(UPDATE_REMINDER_REQUEST);
    }

    /**
     * A new service instance is built from the application's Retrofit object on every call.
     */
    public RemindersServiceFB getReminderService() {
        return FishBitApplication.getInstance().getRetrofit().create(RemindersServiceFB.class);
    }
}

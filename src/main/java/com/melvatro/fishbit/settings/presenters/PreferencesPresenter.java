/*
 * Saves edited preferences to the server for the preferences screen. savePreferencesChanges keeps
 * the object in a field and starts SAVE_PREFERENCES, whose factory wraps that field into the
 * request body. Results reach the view as onPreferencesSaved or onPreferencesError. The field is
 * written to the saved state as JSON in onSave and parsed back in onCreate under the same
 * "preferences" key.
 */
package com.melvatro.fishbit.settings.presenters;

import android.os.Bundle;

import com.google.gson.Gson;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.PreferencesFB;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.settings.activities.PreferencesActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreferencesPresenter extends RxPresenter<PreferencesActivity> {

    private static final int SAVE_PREFERENCES = 0;
    private PreferencesFB preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A presenter restored after its process was killed restarts the requested id below, so
        // the field it reads comes back first.
        if (savedInstanceState != null) {
            preferences = new Gson().fromJson(savedInstanceState.getString("preferences"), PreferencesFB.class);
        }

        restartableReplay(SAVE_PREFERENCES,
                () -> getUserService().editPreferences(preferences.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                PreferencesActivity::onPreferencesSaved,
                PreferencesActivity::onPreferencesError);
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        // If nothing has been saved yet the field is null; Gson then writes "null", which fromJson
        // reads back as null.
        state.putString("preferences", new Gson().toJson(preferences));
    }

    public void savePreferencesChanges(PreferencesFB preferences) {
        this.preferences = preferences;

        start(SAVE_PREFERENCES);
    }

    public UserServiceFB getUserService() {
        return FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
    }
}

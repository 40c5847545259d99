/*
 * Drives the splash screen's startup loads (current user, tanks and configuration), each fetched
 * over Retrofit on the io scheduler and delivered to SplashActivity on the main thread. Each load
 * is registered in onCreate as a replaying restartable under an int id, and it runs only when the
 * matching public method calls start. When the network fails, the presenter falls back to local
 * copies: the user and tanks come from its Realm instance, and the configuration comes from JSON
 * that the last successful fetch cached in shared preferences. The Realm is open only between
 * onCreate and onDestroy.
 */
package com.melvatro.fishbit.splash.presenters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ConfigurationFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.commons.services.ConfigurationService;
import com.melvatro.fishbit.commons.services.TanksServiceFB;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.splash.activities.SplashActivity;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.LinkedList;
import java.util.List;

import nucleus.presenter.RxPresenter;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashPresenter extends RxPresenter<SplashActivity> {

  /**
   * Distinct keys that tie each start call to the restartable registered under the same id in
   * onCreate.
   */
  private static final int CURRENT_USER_REQUEST = 1;
  private static final int TANKS_REQUEST = 2;
  private static final int CONFIG_REQUEST = 3;
  private static final int TANKS_REQUEST_DB = 4;

  /**
   * Opened in onCreate and closed in onDestroy; both database fallbacks query it.
   */
  private Realm realm;

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    realm = Realm.getDefaultInstance();

    restartableReplay(
        CURRENT_USER_REQUEST,
        () -> getUserService().getCurrent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
        SplashActivity::onSuccess,
        (activity, error) -> {
          // Only a 401 sends the user to the welcome screen; any other failure, such as no
          // connectivity, tries the locally stored user instead.
          if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            activity.goToWelcomeScreen();
          } else {
            error.printStackTrace();
            fetchUserFromDB(activity);
          }
        });

    restartableReplay(
        TANKS_REQUEST,
        () -> getTanksService().getTanks().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
        SplashActivity::onLoadingTankSuccess,
        (activity, error) -> {
          // A failed network load starts the database restartable, so onTankError is reached only
          // if the local query also fails.
          error.printStackTrace();
          fetchTankFromDB();
        });

    restartableReplay(
            TANKS_REQUEST_DB,
            () -> queryTanks().observeOn(AndroidSchedulers.mainThread()),
            SplashActivity::onLoadingTankSuccess,
            SplashActivity::onTankError);

    restartableReplay(
        CONFIG_REQUEST,
        () -> getConfigurationService().getConfigurations().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
        (activity, configs) -> {
          // Caching the JSON lets a later offline launch recover the configuration in the error
          // handler below.
          final String strConfigs = new Gson().toJson(configs);
          SharedPreferences.Editor editor = activity.getSharedPreferences("FishBitSharedPreferences", Activity.MODE_PRIVATE).edit();
          editor.putString("configs", strConfigs);
          editor.apply();

          activity.onLoadingConfigSuccess(configs);
        },
        (activity, error) -> {
          error.printStackTrace();

          // The result is null if no fetch has ever succeeded; a null Gson parse also ends in
          // onConfigError.
          String strConfigs  = activity.getSharedPreferences("FishBitSharedPreferences", Activity.MODE_PRIVATE).getString("configs", null);
          if (strConfigs != null) {
            ConfigurationFB configs = new Gson().fromJson(strConfigs, ConfigurationFB.class);
            if (configs != null) {
              activity.onLoadingConfigSuccess(configs);
            } else {
              activity.onConfigError(error);
            }
          } else {
            activity.onConfigError(error);
          }
        });
  }

  private void fetchTankFromDB() {
    start(TANKS_REQUEST_DB);
  }

  private void fetchUserFromDB(SplashActivity activity) {
    // Only the first stored UserFB is used; an empty table is reported through onError.
    UserFB userFB = realm.where(UserFB.class).findFirst();
    if (userFB != null) {
      activity.onSuccess(userFB);
    } else {
      activity.onError(new Throwable("No user on DB"));
    }
  }

  private Observable<List<TanksFB>> queryTanks() {
    // The Realm results are wrapped in a LinkedList so that they match the List type the activity
    // callback receives.
    return realm.where(TanksFB.class).findAll().asObservable()
            .map(LinkedList::new);
  }

  public void getTanks() {
    start(TANKS_REQUEST);
  }

  public void requestCurrentUser() {
    start(CURRENT_USER_REQUEST);
  }

  private TanksServiceFB getTanksService() {
    // A new service proxy is created from the application's shared Retrofit instance on each call.
    return FishBitApplication.getInstance().getRetrofit().create(TanksServiceFB.class);
  }

  private UserServiceFB getUserService() {
    return FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
  }

  private ConfigurationService getConfigurationService () {
    return FishBitApplication.getInstance().getRetrofit().create(ConfigurationService.class);
  }

  public void getConfig() {
    start(CONFIG_REQUEST);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closing the Realm here invalidates the Realm queries, so no start should follow destruction.
    realm.close();
  }

}

package com.melvatro.fishbit.commons;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melvatro.fishbit.commons.models.ConfigurationFB;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.commons.push.PushReceiverService;
import com.melvatro.fishbit.utils.RetrofitBuilder;
import com.melvatro.fishbit.utils.StethoUtils;
import com.melvatro.fishbit.welcome.WelcomeActivity;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;

import retrofit2.Retrofit;

/**
 * Holds the session: the access token and the Retrofit built with it, the signed-in user, the
 * current tank and the configuration. The user and tank kept here are unmanaged copies; each is
 * also stored in Realm so a later start without network can restore it.
 */
public class FishBitApplication extends Application {

    private static final String PREFERENCES = "FishBitSharedPreferences";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String CONFIGS = "configs";

    private static FishBitApplication instance;

    private Retrofit retrofit;
    private UserFB user;
    private TanksFB tank;
    private ConfigurationFB configurations;

    public static FishBitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().build()))
                .build());
        StethoUtils.install(this);
        rebuildRetrofit();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void rebuildRetrofit() {
        retrofit = RetrofitBuilder.buildRetrofit(getPreferences().getString(ACCESS_TOKEN, null));
    }

    public void setAccessToken(String accessToken) {
        getPreferences().edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * The signed-in user. (Not getUser(), which would clash with Context.getUser() on current SDKs.)
     */
    public UserFB getSignedInUser() {
        return user;
    }

    public void setUser(UserFB user) {
        this.user = store(UserFB.class, user);
    }

    public TanksFB getTank() {
        return tank;
    }

    public void setTank(TanksFB tank) {
        this.tank = store(TanksFB.class, tank);
    }

    /**
     * Replaces what Realm holds of the class with the object, and returns an unmanaged copy.
     */
    private <E extends RealmObject> E store(Class<E> clazz, E object) {
        Realm realm = Realm.getDefaultInstance();
        try {
            E unmanaged = object instanceof RealmObjectProxy ? realm.copyFromRealm(object) : object;
            realm.executeTransaction(r -> {
                r.delete(clazz);
                if (unmanaged != null) {
                    r.copyToRealm(Collections.singletonList(unmanaged));
                }
            });
            return unmanaged;
        } finally {
            realm.close();
        }
    }

    /**
     * The configuration fetched at start, or the copy cached by the splash screen.
     */
    public ConfigurationFB getConfigurations() {
        if (configurations == null) {
            String cached = getPreferences().getString(CONFIGS, null);
            if (cached != null) {
                configurations = new Gson().fromJson(cached, ConfigurationFB.class);
            }
        }
        return configurations;
    }

    public void setConfigurations(ConfigurationFB configurations) {
        this.configurations = configurations;
    }

    /**
     * Forgets the token, the user, the tank and everything stored, then shows the welcome screen.
     */
    public void logOut() {
        getPreferences().edit().remove(ACCESS_TOKEN).apply();
        rebuildRetrofit();
        user = null;
        tank = null;
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(Realm::deleteAll);
        } finally {
            realm.close();
        }
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Gets the push token and registers this installation for the signed-in user.
     */
    public void registerFCM(Activity activity) {
        PushReceiverService.register(activity);
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
    }
}

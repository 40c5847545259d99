/*
 * Registers three Nucleus restartables, LOGIN, CURRENT_USER and TANKS. Each builds its request
 * when started, runs it on an IO thread and delivers the first result to LoginActivity on the main
 * thread. Nothing here links them: logIn starts LOGIN, and the activity calls requestCurrentUser
 * and then getTanks as each earlier result arrives.
 */
package com.melvatro.fishbit.login.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.services.TanksServiceFB;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.login.activities.LoginActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign-in chain: token, then (after the activity stores it) current user, then tanks.
 */
public class LoginPresenter extends RxPresenter<LoginActivity> {

    private static final int LOGIN = 0;
    private static final int CURRENT_USER = 1;
    private static final int TANKS = 2;
    private String email;
    private String password;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // getUserService is called inside the factory, so each start uses whatever Retrofit
        // instance the application holds at that moment, including a rebuilt one.
        restartableFirst(LOGIN,
                () -> getUserService().loginUser(new UserServiceFB.LoginUser(email, password))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                LoginActivity::onSuccess,
                LoginActivity::onError);

        // Failures from both LOGIN and CURRENT_USER go to onError, while TANKS failures go to
        // onTankError.
        restartableFirst(CURRENT_USER,
                () -> getUserService().getCurrent()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                LoginActivity::onSuccessCurrentUser,
                LoginActivity::onError);

        // Creates TanksServiceFB from the current Retrofit instance each time TANKS starts.
        restartableFirst(TANKS,
                () -> FishBitApplication.getInstance().getRetrofit().create(TanksServiceFB.class).getTanks()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                LoginActivity::onLoadingTankSuccess,
                LoginActivity::onTankError);
    }

    /**
     * The factory reads the credentials, so they are stored before start.
     */
    public void logIn(String email, String password) {
        this.email = email;
        this.password = password;
        start(LOGIN);
    }

    /**
     * Called after the new token is stored and Retrofit rebuilt.
     */
    public void requestCurrentUser() {
        start(CURRENT_USER);
    }

    public void getTanks() {
        start(TANKS);
    }

    /**
     * Creates a new service proxy on every call rather than caching one.
     */
    private UserServiceFB getUserService() {
        return FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
    }
}

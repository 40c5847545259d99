/*
 * Presenter running sign-up as four restartable requests, keyed REGISTER, LOGIN, CURRENT_USER and
 * TANKS. Each runs on the io scheduler and hands its first result, or its error, to
 * CreateAccountActivity on the main thread. Only REGISTER moves on by itself, to LOGIN. The later
 * steps start from the activity's callbacks through requestCurrentUser and getTanks. The email and
 * password given to createAccount are kept in fields and read by the REGISTER and LOGIN factories.
 */
package io.particle.android.sdk.accountsetup;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.services.TanksServiceFB;
import com.melvatro.fishbit.commons.services.UserServiceFB;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign-up chain: register, then sign in as LoginActivity does (token, current user, tanks).
 */
public class CreateAccountPresenter extends RxPresenter<CreateAccountActivity> {

    private static final int REGISTER = 0;
    private static final int LOGIN = 1;
    private static final int CURRENT_USER = 2;
    private static final int TANKS = 3;
    /**
     * Read by the factories when REGISTER or LOGIN starts, not when they are registered.
     */
    private String email;
    private String password;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The registered user that comes back is not used; success only starts LOGIN with the same
        // email and password.
        restartableFirst(REGISTER,
                () -> getUserService().registerUser(
                        new UserServiceFB.RegistableUser(email, password, null).wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, user) -> start(LOGIN),
                CreateAccountActivity::onError);

        // On success the activity receives the AuthFB and stores its token before the next request
        // starts.
        restartableFirst(LOGIN,
                () -> getUserService().loginUser(new UserServiceFB.LoginUser(email, password))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                CreateAccountActivity::onSignedIn,
                CreateAccountActivity::onError);

        restartableFirst(CURRENT_USER,
                () -> getUserService().getCurrent()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                CreateAccountActivity::onCurrentUser,
                CreateAccountActivity::onError);

        // The service is built inside the factory, so it uses the Retrofit instance as rebuilt in
        // onSignedIn.
        restartableFirst(TANKS,
                () -> FishBitApplication.getInstance().getRetrofit().create(TanksServiceFB.class).getTanks()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                CreateAccountActivity::onTanksLoaded,
                CreateAccountActivity::onError);
    }

    /**
     * The fields are set before start because the factories read them when they run.
     */
    public void createAccount(String email, String password) {
        this.email = email;
        this.password = password;
        start(REGISTER);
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
     * A new service is created from the current Retrofit on each call instead of being kept, so a
     * rebuilt instance is picked up.
     */
    private UserServiceFB getUserService() {
        return FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
    }
}

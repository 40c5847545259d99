/*
 * Runs the forgot-password request through Nucleus. onCreate registers it under FORGOT_PASSWORD,
 * call stores the email and starts it, and the result goes to the attached
 * ForgotPasswordActivity's onSuccess or onError.
 */
package com.melvatro.fishbit.login.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.login.activities.ForgotPasswordActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server to e-mail a password reset link.
 */
public class ForgotPasswordPresenter extends RxPresenter<ForgotPasswordActivity> {

    private static final int FORGOT_PASSWORD = 0;
    private String email;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The request runs on an IO thread and its result is observed on the main thread.
        // restartableFirst hands only the first result or error to the view.
        restartableFirst(FORGOT_PASSWORD,
                () -> getUserService().forgotPassword(new UserServiceFB.RegistableUser(email).wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ForgotPasswordActivity::onSuccess,
                ForgotPasswordActivity::onError);
    }

    /**
     * The factory reads the email, so it is stored before start.
     */
    public void call(String email) {
        this.email = email;
        start(FORGOT_PASSWORD);
    }

    private UserServiceFB getUserService() {
        return FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
    }
}

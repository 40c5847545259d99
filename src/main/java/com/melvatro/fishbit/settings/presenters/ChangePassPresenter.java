/*
 * Sends a password change from the change-password screen once the new password has been typed the
 * same way twice. onSaveClicked compares the two entries, stores the request in a field and starts
 * the restartable, whose factory reads that field and reports onSuccess or onError to the view.
 */
package com.melvatro.fishbit.settings.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.settings.activities.ChangePassActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePassPresenter extends RxPresenter<ChangePassActivity> {


    private static final int CHANGE_PASSWORD = 0;
    /**
     * Filled by onSaveClicked before start, because the CHANGE_PASSWORD factory reads it when it
     * runs.
     */
    private UserServiceFB.ChangePass changePass;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableReplay(CHANGE_PASSWORD,
                () -> getUserService().changePassword(changePass.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                ChangePassActivity::onSuccess,
                ChangePassActivity::onError);
    }

    public boolean onSaveClicked(String currentPass, String newPass, String repeatedPass) {
        // When the entries differ, for example "abc" and "abd", no request is made and false is
        // returned so the caller can show the mismatch; the comparison is case sensitive.
        if (newPass.equals(repeatedPass)) {
            changePass = new UserServiceFB.ChangePass(currentPass, newPass);

            start(CHANGE_PASSWORD);
            return true;
        } else {
            return false;
        }
    }

    private UserServiceFB getUserService() {
        return FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class);
    }
}

/*
 * Posts a setup-failure message with the product type and the signed-in user's email to a Slack
 * bot service. notifySetupFailed stores the type and then starts the request, and the request's
 * factory reads that field, so the message names the latest type.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.SlackBotFB;
import com.melvatro.fishbit.commons.services.SlackBotService;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentChooseTypeActivity;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseEquipmentPresenter extends RxPresenter<CreateEquipmentChooseTypeActivity> {

    private static final int ALERT_SLACK = 2;
    public String userEmail;

    private String productType;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // With no signed-in user, the exception is printed and userEmail stays null.
        try {
            userEmail = FishBitApplication.getInstance().getSignedInUser().getEmail();
        } catch (NullPointerException e) {
            System.out.println(e);
        }

        // The empty callback discards the response.
        restartableFirst(ALERT_SLACK, () -> getSlackService()
                .notifySlack(SlackBotFB.URL, new SlackBotFB(userEmail, "failed to connect: " + productType + " :fuu:"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),(x, y) -> {});
    }

    public void notifySetupFailed(String productType) {
        this.productType = productType;
        start(ALERT_SLACK);
    }

    private SlackBotService getSlackService() {
        return FishBitApplication.getInstance().getRetrofit().create(SlackBotService.class);
    }
}

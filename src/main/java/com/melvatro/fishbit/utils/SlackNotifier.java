package com.melvatro.fishbit.utils;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.SlackBotFB;
import com.melvatro.fishbit.commons.models.UserFB;
import com.melvatro.fishbit.commons.services.SlackBotService;

import rx.schedulers.Schedulers;

/**
 * Posts a message, prefixed with the signed-in user's email, to the Slack webhook. The result and
 * any error are ignored.
 */
public class SlackNotifier {

    public static void notify(String message) {
        UserFB user = FishBitApplication.getInstance().getSignedInUser();
        String userEmail = user != null ? user.getEmail() : null;

        FishBitApplication.getInstance().getRetrofit().create(SlackBotService.class)
                .notifySlack(SlackBotFB.URL, new SlackBotFB(userEmail, message))
                .subscribeOn(Schedulers.io())
                .subscribe(x -> {}, e -> {});
    }
}

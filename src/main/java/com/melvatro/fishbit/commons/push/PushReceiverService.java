package com.melvatro.fishbit.commons.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvatro.fishbit.calibrate.models.CalibrationResponseFB;
import com.melvatro.fishbit.calibrate.util.MonitorEventHandler;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.InstallationFB;
import com.melvatro.fishbit.commons.services.UserServiceFB;
import com.melvatro.fishbit.equipment.util.EquipEventHandler;
import com.melvatro.fishbit.equipment.util.EquipToggleResponseFB;

import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The app's push receiver. A data message with type "calibration" is a monitor's result for one
 * solution ({status, solution}) and goes to MonitorEventHandler; any other is a device's answer to a
 * switch ({status, equipment_id, current_value}) and goes to EquipEventHandler.
 */
public class PushReceiverService extends FirebaseMessagingService {

    public static final String TYPE_CALIBRATION = "calibration";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (TYPE_CALIBRATION.equals(data.get("type"))) {
            MonitorEventHandler.getInstance().onPushReceived(
                    new CalibrationResponseFB(data.get("status"), data.get("solution")));
        } else {
            EquipEventHandler.getInstance().onPushReceived(new EquipToggleResponseFB(
                    data.get("status"), data.get("equipment_id"), data.get("current_value")));
        }
    }

    @Override
    public void onNewToken(String token) {
        register(FishBitApplication.getInstance(), token);
    }

    /** Gets this installation's push token and registers it for the signed-in user. */
    public static void register(Context context) {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> register(context, token));
    }

    private static void register(Context context, String token) {
        FishBitApplication.getInstance().getRetrofit().create(UserServiceFB.class)
                .registerInstallation(token, new InstallationFB(context).wrap())
                .subscribeOn(Schedulers.io())
                .subscribe(ok -> { }, error -> { });
    }
}

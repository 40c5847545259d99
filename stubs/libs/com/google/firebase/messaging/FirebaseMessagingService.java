/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging),
 * written for this build from the app's callers. The app's subclass is declared in the manifest with
 * the intent action below; FirebaseMessaging instantiates it and calls onMessageReceived on the main
 * thread for each message queued for this installation's token.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** The intent action the app's receiver declares in its manifest intent-filter. */
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

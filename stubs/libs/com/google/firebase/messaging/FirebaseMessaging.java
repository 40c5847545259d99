/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging), written
 * for this build from the app's callers. getToken() gives this installation's push token (one per
 * process) and starts delivery: a daemon thread asks the local server for the messages it queued for
 * the token (GET <fishbit.api.url>push/<token>, answered with a JSON array of data objects, drained
 * on read) and posts each to the main thread, where the manifest's FirebaseMessagingService subclass
 * (intent action com.google.firebase.MESSAGING_EVENT) gets onMessageReceived. The token comes back
 * through a Task, as from the real service.
 */
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final long POLL_MS = 40;

    private final String token = "fcm-" + UUID.randomUUID();
    private Thread poller;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This installation's push token; delivery for it starts with the first call. */
    public synchronized Task<String> getToken() {
        if (poller == null) {
            poller = new Thread(this::poll, "push-delivery");
            poller.setDaemon(true);
            poller.start();
        }
        return new Task<>(token);
    }

    private void poll() {
        while (true) {
            try {
                String base = System.getProperty("fishbit.api.url", "https://api.aquarium-service.example/");
                HttpURLConnection c = (HttpURLConnection) new URL(base + "push/" + token).openConnection();
                c.setConnectTimeout(2000);
                c.setReadTimeout(2000);
                if (c.getResponseCode() == 200) {
                    String body;
                    try (InputStream in = c.getInputStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    for (JsonElement m : JsonParser.parseString(body).getAsJsonArray()) {
                        Map<String, String> data = new HashMap<>();
                        m.getAsJsonObject().entrySet().forEach(e -> data.put(e.getKey(),
                                e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
                        RemoteMessage message = new RemoteMessage(data);
                        new Handler(Looper.getMainLooper()).post(() -> deliver(message));
                    }
                }
                c.disconnect();
            } catch (Exception e) {
                // No server (yet): try again later.
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void deliver(RemoteMessage message) {
        Context app = currentApplication();
        if (app == null) return;
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(FirebaseMessagingService.ACTION).setPackage(app.getPackageName()), 0);
        for (ResolveInfo info : found) {
            try {
                Object receiver = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                if (receiver instanceof FirebaseMessagingService) {
                    ((FirebaseMessagingService) receiver).onMessageReceived(message);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + info.serviceInfo.name, e);
            }
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

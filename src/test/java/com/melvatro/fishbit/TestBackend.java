package com.melvatro.fishbit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TanksFB;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import io.realm.Realm;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ApiServer;

/**
 * Test support: one replacement server for the JVM, a clean store per test, and waiting for the
 * app's background requests while the main looper runs.
 */
public final class TestBackend {

    private static ApiServer server;

    private TestBackend() {
    }

    /** Starts (once) and re-seeds the server, points the app at it and clears Realm. */
    public static ApiServer start() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        server.reset();
        System.setProperty("fishbit.api.url", server.url());
        System.setProperty("fishbit.slack.url", server.url() + "slack/");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        FishBitApplication.getInstance().rebuildRetrofit();
        return server;
    }

    /** start(), then the user signed in with its first tank as the app's tank. */
    public static ApiServer startSignedIn(String email) {
        ApiServer started = start();
        signIn(email);
        useFirstTank(email);
        return started;
    }

    /** Stores a session token for the user, as an earlier sign-in would have. */
    public static void signIn(String email) {
        RuntimeEnvironment.getApplication().getSharedPreferences("FishBitSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("access_token", server.issueToken(email)).commit();
        FishBitApplication.getInstance().rebuildRetrofit();
    }

    /** Makes the user's first tank on the server the app's tank, as a sign-in would; returns its id. */
    public static String useFirstTank(String email) {
        TanksFB tank = RetrofitBuilder.buildGson().fromJson(server.tanksOf(email).get(0), TanksFB.class);
        FishBitApplication.getInstance().setTank(tank);
        return tank.getId();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Saves the screen's state and ends it, with its presenter, as a killed process does; then opens
     * it again from that state, as Android does when the user comes back.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T reopenAfterProcessDeath(ActivityController<T> controller) {
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();
        return Robolectric.buildActivity((Class<T>) controller.get().getClass(), controller.getIntent()).setup(state).get();
    }

    /** The next activity that the given one started, once it has started one. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
